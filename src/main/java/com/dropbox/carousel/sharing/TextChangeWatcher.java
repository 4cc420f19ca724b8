/*
 * Re-syncs the host's recipients after every edit of the watched text. The before-change and
 * on-change callbacks do nothing, so syncing always sees the finished text.
 */
package com.dropbox.carousel.sharing;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
  final RecipientController host;

  TextChangeWatcher(RecipientController host) {
    this.host = host;
  }

  @Override
  public void afterTextChanged(Editable s) {
    host.syncRecipients();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}
}

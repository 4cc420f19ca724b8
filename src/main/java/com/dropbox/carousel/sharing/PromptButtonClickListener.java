/*
 * Handles the positive button of the country-code prompt by showing the country-code dialog built
 * alongside it. The clicked dialog and the button id are ignored.
 */
package com.dropbox.carousel.sharing;

import android.content.DialogInterface;

class PromptButtonClickListener implements DialogInterface.OnClickListener {
  final TokenAddressListener parent;
  final CountryCodeDialog dialog;

  PromptButtonClickListener(TokenAddressListener parent, CountryCodeDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    this.dialog.show();
  }
}

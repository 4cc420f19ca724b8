/*
 * Only afterTextChanged acts: it makes the activity rebuild its options menu, and the enabled
 * state of the menu's submit item depends on whether the trimmed message is empty.
 */
package com.dropbox.carousel.feedback;

import android.text.Editable;
import android.text.TextWatcher;

class MessageWatcher implements TextWatcher {

    final FeedbackFragment fragment;

    MessageWatcher(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // rebuild the menu so the submit item follows the message text
        fragment.getActivity().invalidateOptionsMenu();
    }
}

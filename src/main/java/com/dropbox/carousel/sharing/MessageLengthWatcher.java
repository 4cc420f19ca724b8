/*
 * One instance watches both composer message fields. After each edit it cuts the text held by the
 * currently active field to 10000 characters and then recomputes whether the send button is
 * enabled.
 */
package com.dropbox.carousel.sharing;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import com.dropbox.carousel.R;

/**
 * Respond to changes in message text, truncate at max length, and enable
 * the send button if composer is not blank.
 */
/* package */ class MessageLengthWatcher implements TextWatcher {
    MessageLengthWatcher(ComposerViewController controller) {
        this.controller = controller;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 10000) {
            // The cut is written to the active field, and setText triggers this watcher again,
            // which then sees exactly 10000 characters and only updates the send button. Pasting
            // up to 10050 characters, for example, keeps the first 10000.
            controller.getActiveMessageView().setText(s.subSequence(0, 10000));
            new AlertDialog.Builder(controller.context)
                .setTitle(R.string.message_too_long_title)
                .setMessage(R.string.message_too_long_desc)
                .setPositiveButton(R.string.ok, null)
                .show();
        }

        controller.updateSendEnabled();
    }

    final ComposerViewController controller;
}

/*
 * Filters keys on a BaseDialogFragment's dialog. Returning true consumes the key so the dialog
 * does not act on it, and false leaves normal handling. Search is swallowed only on its initial
 * press, and menu only on its first auto-repeat.
 */
package com.dropbox.android_util.activity.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final BaseDialogFragment dialog;

    DialogKeyListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Consume the first search key press.
        if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
            return true;
        }

        // Consume the menu key's first repeat (long press).
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 1) {
            return true;
        }

        return false;
    }
}

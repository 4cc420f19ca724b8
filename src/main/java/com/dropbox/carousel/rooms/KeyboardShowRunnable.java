/*
 * Keeps asking the input method to show the keyboard for a text view, reposting itself on the
 * fragment's handler until the keyboard watcher reports it shown or the fragment detaches.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class KeyboardShowRunnable implements Runnable {
    final RoomFragment fragment;
    final TextView view;
    private int retries;

    KeyboardShowRunnable(RoomFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
        this.retries = 0;
    }

    @Override public void run() {
        if (fragment.getActivity() != null) {
            // Counts only runs made while attached, and it keeps counting after the keyboard
            // appears.
            retries++;
            if (!fragment.pendingLoader.isKeyboardShown()) {
                // Retry showing the keyboard a few times before giving up.
                if (retries > 3) {
                    // The fourth run stops reposting itself. The first run comes from the initial
                    // post, so there are attempts at roughly 0, 250 and 500 ms, and the hand-off
                    // comes at 750 ms.
                    fragment.handler.postDelayed(new DelayedActivityCheck(this), 500);
                } else {
                    InputMethodManager im = (InputMethodManager)
                            fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    // Retries after 250 ms.
                    fragment.handler.postDelayed(this, 1000/4);
                }
            }
        }
    }
}

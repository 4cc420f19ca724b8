/*
 * When the composer is touched, records whether the room list is at the bottom and asks for the
 * soft keyboard, but only while attached, with the keyboard hidden and the list built.
 */
package com.dropbox.carousel.rooms;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ComposerTouchListener implements View.OnTouchListener {
    final RoomFragment fragment;

    ComposerTouchListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (fragment.getActivity() != null && !fragment.pendingLoader.isKeyboardShown() &&
                fragment.roomList != null) {
            fragment.focusedSelection = fragment.roomList.isAtBottom();
            fragment.showKeyboardForView(fragment.composerController.getActiveMessageView());
        }
        // Returning false leaves the touch unconsumed, so the text view still handles it normally.
        return false;
    }
}

/*
 * Hides the soft keyboard and removes focus from the album title field when the invite list is
 * tapped, acting as the gesture half of the touch handling that InviteTouchListener feeds.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class InviteGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SharedAlbumCreateFragment fragment;

    InviteGestureListener(SharedAlbumCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event is needed so the following events of the gesture keep arriving
        // and the tap can be reported.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //setup softmode to not show keyboard unlike when coming in to the screen
        fragment.getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Setting the soft input mode alone does not close a keyboard already shown, so it is also
        // hidden explicitly through the input method service.
        InputMethodManager imm =
                (InputMethodManager)(fragment.getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(fragment._titleField.getWindowToken(),
                0);
        fragment._titleField.clearFocus();
        // Returning false leaves the tap unconsumed by this listener.
        return false;
    }
}

/*
 * Routes every touch on the invite list to the gesture detector and returns whether it consumed
 * the event, so list taps reach InviteGestureListener.
 */
package com.dropbox.carousel.sharing;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class InviteTouchListener implements View.OnTouchListener {
    final SharedAlbumCreateFragment fragment;
    final GestureDetector detector;

    InviteTouchListener(SharedAlbumCreateFragment fragment, GestureDetector detector) {
        this.fragment = fragment;
        this.detector = detector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}

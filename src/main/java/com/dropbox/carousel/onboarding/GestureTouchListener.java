/*
 * Touch listener on the tour photo container. It feeds each event to the fling controller's
 * gesture detector and lets the looping phone animation stop after its current pass.
 */
package com.dropbox.carousel.onboarding;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    final LayoutReadyListener owner;
    final GestureDetector detector;

    GestureTouchListener(LayoutReadyListener owner, GestureDetector detector) {
        this.owner = owner;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Stop the phone animation after its current iteration.
        owner.phoneAnimator.setRepeatCount(0);
        // Always consumes the event, so the container keeps receiving the rest of the gesture.
        return true;
    }
}

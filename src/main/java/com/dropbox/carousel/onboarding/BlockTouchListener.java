/*
 * Touch listener that consumes every touch event delivered to the view it is set on.
 */
package com.dropbox.carousel.onboarding;

import android.view.MotionEvent;
import android.view.View;

/**
 * no touches pass through.
 */
final class BlockTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true reports the event as consumed.
        return true;
    }
}

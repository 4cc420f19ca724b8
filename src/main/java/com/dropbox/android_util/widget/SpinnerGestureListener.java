package com.dropbox.android_util.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells the button's DisabledClickListener about a tap while the button is disabled; taps on an
 * enabled button go to its OnClickListener instead.
 */
class SpinnerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final SpinnerButton button;

    SpinnerGestureListener(SpinnerButton button) {
        this.button = button;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!button.isEnabled() && button.disabledClickListener != null) {
            button.disabledClickListener.onDisabledClick(button);
            return true;
        }
        return false;
    }
}

/*
 * Turns a single tap anywhere on the hint into a bubble click, but only once the hint has been
 * visible longer than HINT_MIN_VISIBLE_TIME_MS.
 */
package com.dropbox.carousel.onboarding;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener for the OnboardingHint's root UI element.
 */
class HintGestureListener extends GestureDetector.SimpleOnGestureListener {
    final OnboardingHint hint;

    HintGestureListener(OnboardingHint hint) {
        this.hint = hint;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A value of -1 means show() has not run; if the hint was shown at 10000 ms, a tap at
        // 11500 ms is too early and a tap at 12100 ms counts.
        if (hint.shownAtMillis != -1 &&
                SystemClock.elapsedRealtime() - hint.shownAtMillis >
                        OnboardingHint.HINT_MIN_VISIBLE_TIME_MS) {
            if (null != hint.listener && !hint.isDismissing) {
                hint.listener.onBubbleClicked();
                return true;
            }
        }
        return false;
    }
}

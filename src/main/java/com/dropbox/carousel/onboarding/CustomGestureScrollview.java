package com.dropbox.carousel.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Custom scrollview that uses a GestureDetector for touch events, if it's
 * been set. Otherwise, allows the scrollview to handle its own touch events.
 *
 * Ignores touch events while the view is disabled.
 */
public class CustomGestureScrollview extends ScrollView {
    private GestureDetector gestureDetector;

    public CustomGestureScrollview(Context context) {
        super(context);
    }

    public CustomGestureScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGestureScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves a disabled view's touches unconsumed.
        if (!this.isEnabled()) {
            return false;
        }

        // With a detector set, ScrollView's own scrolling is bypassed and the detector's result
        // alone decides whether the event is consumed.
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Passing null restores the default ScrollView handling.
     */
    void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}

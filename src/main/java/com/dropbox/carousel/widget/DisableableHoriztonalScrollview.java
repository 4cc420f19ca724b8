/*
 * A horizontal scroll view that scrolls from touch only while enabled. When it is disabled,
 * onTouchEvent claims every event without passing it to the superclass, so touch does not move the
 * scroll position.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView which will ignore touch events if it's disabled.
 *
 */
public class DisableableHoriztonalScrollview extends HorizontalScrollView {
    public DisableableHoriztonalScrollview(Context context) {
        super(context);
    }

    public DisableableHoriztonalScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DisableableHoriztonalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isEnabled()) {
            return super.onTouchEvent(event);
        } else {
            // Returning true marks the event as consumed, so it is not passed back up to the
            // parent's onTouchEvent.
            return true;
        }
    }
}

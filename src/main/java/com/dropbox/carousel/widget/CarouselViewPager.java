/*
 * A ViewPager whose touch interception can be vetoed by an optional delegate: when the delegate
 * claims an event, the pager declines to intercept it, so children keep receiving that event;
 * otherwise normal pager interception runs.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CarouselViewPager extends ViewPager {

    private PagerInterceptor delegate;

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (delegate != null && delegate.onInterceptTouch(this, event)) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setDelegate(PagerInterceptor delegate) {
        this.delegate = delegate;
    }

    public PagerInterceptor getDelegate() {
        return delegate;
    }
}

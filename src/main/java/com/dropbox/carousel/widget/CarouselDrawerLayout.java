package com.dropbox.carousel.widget;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dropbox.carousel.R;

/**
 * Wraps DrawerLayout to allow for a TouchInterceptor delegate.
 */
public class CarouselDrawerLayout extends DrawerLayout {

    private TouchInterceptor delegate;

    public CarouselDrawerLayout(Context context) {
        super(context);
        configureDrawer();
    }

    public CarouselDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureDrawer();
    }

    public CarouselDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureDrawer();
    }

    private void configureDrawer() {
        setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A delegate returning false blocks interception outright; returning true only lets
        // DrawerLayout decide and does not force interception.
        if (delegate != null) {
            if (!delegate.onInterceptTouchEvent(this, ev)) {
                return false;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Set a delegate to intercept touch events before being passed to this
     * view's default touch interceptor.
     */
    public void setDelegate(TouchInterceptor delegate) {
        // Passing null restores plain DrawerLayout interception.
        this.delegate = delegate;
    }

    /**
     * Get the delegate that intercepts touches before being passed to
     * this view's default touch interceptor, or null if no such delegate
     * is set.
     */
    public TouchInterceptor getDelegate() {
        return delegate;
    }
}

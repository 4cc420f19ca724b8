/*
 * Holds Recyclable children and recycles all of them when this linear layout is recycled. isReady
 * reports true only while the layout is not attached to a window.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A subclass of LinearLayout that will call recycle on any views added with addRecyclable
 */
public class RecyclableLinearLayout extends LinearLayout implements ReadinessCheck, Recyclable {

    /**
     * Adding the same object twice has no extra effect, and no method here removes entries.
     */
    private Set recyclables = new HashSet();
    private boolean attached = false;

    public RecyclableLinearLayout(Context context) {
        super(context);
    }

    public RecyclableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addRecyclable(Recyclable recyclable) {
        recyclables.add(recyclable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void recycle() {
        // Each element is cast back to Recyclable, which holds because addRecyclable only accepts
        // that type; iteration order is unspecified.
        for (Object object : recyclables) {
            ((Recyclable) object).recycle();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness follows the window callbacks above, so it is false from attach until detach.
        return !attached;
    }
}

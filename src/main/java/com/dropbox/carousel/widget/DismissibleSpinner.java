/*
 * A Spinner that client code can close on demand. dismiss() runs the view's detach hook while the
 * view stays in the hierarchy, so Spinner's detach cleanup, such as closing an open dropdown,
 * happens immediately.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A subclass of {@link Spinner} which let's client code explicitly force it to dissapear.
 *
 */
public class DismissibleSpinner extends Spinner {
    public DismissibleSpinner(Context context) {
        super(context);
    }

    public DismissibleSpinner(Context context, int mode) {
        super(context, mode);
    }

    public DismissibleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DismissibleSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DismissibleSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    public void dismiss() {
        // The view is not actually removed from its window; only the detach callback runs.
        this.onDetachedFromWindow();
    }
}

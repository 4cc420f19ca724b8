/*
 * A FrameLayout that draws an optional shadow drawable over its children. The drawable,
 * visibility, top offset and vertical flip come from styled attributes. The drawable's bounds
 * follow the layout size and the offset. Drawing is skipped entirely when there is no drawable or
 * the shadow is hidden.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dropbox.carousel.StyleableAttributes;

/**
 * Custom version of a framelayout that allows drawing a shadow at the top.
 *
 */
public class DrawShadowFrameLayout extends FrameLayout {

    private final Drawable shadowDrawable;
    private NinePatchDrawable shadowNinePatch;

    private int shadowOffset;
    private boolean shadowVisible;
    private final boolean flipVertical;

    /**
     * Cached from onSizeChanged so updateBounds() can recompute the bounds when only the offset
     * changes.
     */
    private int width;
    private int height;

    public DrawShadowFrameLayout(Context context) {
        this(context, null);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attribute indexes are 0 for the drawable, 1 for visibility (default true), 2 for the
        // offset dimension (default 0, truncated to int) and 3 for the flip flag (default false).
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttributes.DrawShadowFrameLayout, 0, 0);
        // get the shadowDrawable
        shadowDrawable = a.getDrawable(0);
        if (shadowDrawable != null) {
            // Registering this view as the callback lets the drawable's invalidations trigger a
            // redraw here.
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                shadowNinePatch = (NinePatchDrawable) shadowDrawable;
            }
        }
        // get whether shadow visible
        shadowVisible = a.getBoolean(1, true);
        // don't bother drawing if there's no drawable or the shadow isn't going to draw
        setWillNotDraw(!shadowVisible || shadowDrawable == null);

        // get the offset
        shadowOffset = (int) a.getDimension(2, 0.0f);
        // get the flip vertical flag
        flipVertical = a.getBoolean(3, false);


        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        updateBounds();
    }

    private void updateBounds() {
        if (shadowDrawable != null) {
            // The bounds cover the full width, from the offset down to the bottom. With offset 20
            // and height 100, the shadow spans y 20 to 100.
            shadowDrawable.setBounds(0, shadowOffset, width, height);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The superclass draws children first, so the shadow is painted on top of them.
        super.draw(canvas);
        if (shadowDrawable != null && shadowVisible) {
            if (flipVertical) {
                canvas.save();
                // Rotating 180 degrees about the centre mirrors the bounds. With offset 20 and
                // height 100, the shadow now spans y 0 to 80, flipped toward the top edge.
                canvas.rotate(180.0f, getWidth() / 2, getHeight() / 2);
                shadowDrawable.draw(canvas);
                canvas.restore();
            } else {
                shadowDrawable.draw(canvas);
            }
        }
    }

    public void setShadowOffset(int offset) {
        shadowOffset = offset;
        updateBounds();
        // Schedules a redraw on the next animation frame instead of invalidating right away.
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
        // don't bother drawing if there's no drawable or the shadow isn't going to draw
        setWillNotDraw(!this.shadowVisible || shadowDrawable == null);
    }
}

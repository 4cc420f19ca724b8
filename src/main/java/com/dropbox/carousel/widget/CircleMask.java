/*
 * Computes a centered circular hole from the view's size and two paddings whenever the size
 * changes, then on each draw clips out that hole and fills the rest with the mask color. The plain
 * constructor reads color and paddings straight from resources, while the XML constructors read
 * styled attributes that fall back to those same resources. Every constructor first switches the
 * view to a software layer.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.StyleableAttributes;

/**
 * A View that paints a mask color everywhere except a circle centered in the view.
 */
public class CircleMask extends View {

    int maskColor;
    float sidePadding;
    float verticalPadding;
    Path circlePath = new Path();
    private float radius;

    public CircleMask(Context context) {
        super(context);
        initLayer();
        Resources r = context.getResources();
        maskColor = r.getColor(R.color.primary_text_90_percent);
        sidePadding = r.getDimension(R.dimen.circle_mask_side_padding);
        verticalPadding = r.getDimension(R.dimen.circle_mask_vertical_padding);
    }

    public CircleMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayer();
        readStyleAttributes(context, attrs);
    }

    public CircleMask(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initLayer();
        readStyleAttributes(context, attrs);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.CircleMask);
        Resources r = context.getResources();
        // Attribute indices used here are 0 for the mask color, 1 for vertical padding and 2 for
        // side padding, so reordering the styleable array would mix these values up.
        maskColor = a.getColor(
                0, r.getColor(R.color.primary_text_90_percent));
        sidePadding = a.getDimension(
                2, r.getDimension(R.dimen.circle_mask_side_padding));
        verticalPadding = a.getDimension(
                1, r.getDimension(R.dimen.circle_mask_vertical_padding));
        a.recycle();
    }

    private void initLayer() {
        // Software layering is set so the path clip in onDraw takes effect when drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches do not affect this view.
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        circlePath.reset();
        float x = w / 2.0f;
        float y = h / 2.0f;
        // The radius fits the tighter axis; for example w=400, h=300, side padding 20 and vertical
        // padding 30 give min(180, 120) = 120, and paddings larger than half the size give a
        // negative radius.
        radius = Math.min(x - sidePadding, y - verticalPadding);
        circlePath.addCircle(x, y, radius, Path.Direction.CW);
        circlePath.close();
    }

    public float getCircleX() {
        // This is the left edge of the circle's bounding box, not its center; with width 400 and
        // radius 120 it returns 80, and getCircleY likewise gives the top edge.
        return getWidth() / 2.0f - radius;
    }

    public float getCircleY() {
        return getHeight() / 2.0f - radius;
    }

    public float getCircleRadius() {
        return radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clip away the circle region, then paint over the rest with the mask color.
        int count = canvas.save();
        // DIFFERENCE keeps everything outside the circle, so drawColor fills only the masked area
        // and the hole stays transparent.
        canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
        canvas.drawColor(maskColor);
        canvas.restoreToCount(count);

        // Draw any remaining content.
        super.onDraw(canvas);
    }
}

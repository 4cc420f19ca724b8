/*
 * Drawable that paints one filled, anti-aliased dot in the primary color near the top-right corner
 * of its bounds, or nothing while inactive. setActive flips the flag and requests a redraw, and
 * alpha and color filters have no effect on the paint.
 */
package com.dropbox.carousel.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dropbox.carousel.R;

public class DotDrawable extends Drawable {

    private final Paint paint = new Paint();

    private boolean active;

    public DotDrawable(Resources resources) {
        // Colors
        paint.setColor(resources.getColor(R.color.primary_color));

        // Setup round fill
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Draw only if active is set to true
        active = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // When inactive, the drawable leaves its bounds untouched, so the area stays fully
        // transparent.
        if (!active) {
            return;
        }

        Rect bounds = getBounds();

        final float boundsWidth = bounds.width();
        // The smaller side decides the dot size, so wide or tall bounds still give a round dot
        // sized to fit the short side.
        final float boundsMinimum = Math.min(boundsWidth, bounds.height());

        // Example with 60x60 bounds: radius is (30 - 1) / 3 = 9.67, so the centre is at x = 60 -
        // 3.22 = 56.78 and y = 10.67.
        final float outerRadius = ((boundsMinimum / 2.0f) - 1.0f) / 3.0f;
        final float x = boundsWidth - (outerRadius / 3.0f);
        final float y = outerRadius + 1.0f;

        canvas.drawCircle(x, y, outerRadius, paint);
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Alpha and color filter calls are ignored, so the dot always uses the color set in the
     * constructor.
     */
    @Override
    public void setAlpha(int alpha) {
        // Do nothing.
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Do nothing.
    }

}

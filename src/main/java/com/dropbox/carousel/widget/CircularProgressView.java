/*
 * Reveals its image as a clockwise wedge that starts at twelve o'clock and sweeps progress times
 * 360 degrees; at progress 1 no clip is applied and the whole image is drawn. setProgress checks
 * the range and queues a ProgressRedrawRunnable on a Handler made when the view is built, so that
 * work runs on that thread's looper rather than on the caller's stack.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.Preconditions;

public class CircularProgressView extends ImageView {

    private float progress = 0;
    private RectF arcBounds = new RectF();
    private Path arcPath = new Path();
    private Handler handler = new Handler();

    public CircularProgressView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null); // needed for clipPath
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Wedge masking
        if (progress < 1) {
            arcBounds.set(0, 0, getWidth(), getHeight());
            arcPath.reset();
            // Integer division puts the center on a whole pixel; the path goes center, top middle,
            // arc, then back to center.
            arcPath.moveTo(getWidth() / 2, getHeight() / 2);
            arcPath.lineTo(getWidth() / 2, 0);
            // Starting at -90 degrees begins the arc at the top of the bounds, matching the lineTo
            // point; progress 0.25 sweeps 90 degrees to three o'clock.
            arcPath.arcTo(arcBounds, -90, 360 * progress);
            arcPath.close();
            canvas.clipPath(arcPath);
        }
        super.onDraw(canvas);
    }

    public void setProgress(float progress) {
        Preconditions.checkTrue(progress >= 0 && progress <= 1, "invalid progress value " + progress);
        this.progress = progress;
        handler.post(new ProgressRedrawRunnable(this));
    }

    public float getProgress() {
        return progress;
    }
}

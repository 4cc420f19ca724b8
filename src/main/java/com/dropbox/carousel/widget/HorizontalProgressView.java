/*
 * Clips its drawing to a left share of its width that matches a progress value; setProgress stores
 * the value and posts a redraw through a handler.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.Preconditions;

/**
 * An image revealed from left to right as the progress goes from 0 to 1.
 */
public class HorizontalProgressView extends ImageView {

    private float progress = 0;
    private Handler handler = new Handler();

    public HorizontalProgressView(Context context) {
        super(context);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At progress 1 no clip is needed, so the whole image draws.
        if (progress < 1) {
            // Progress 0.25 on a 200 px wide view shows the left 50 px.
            canvas.clipRect(0, 0, revealedWidth(getWidth(), progress), getHeight());
        }
        super.onDraw(canvas);
    }

    /**
     * Rounds to the nearest pixel: width 201 at 0.5 gives 100.5, which rounds to 101.
     */
    static int revealedWidth(int width, float progress) {
        return Math.round(width * progress);
    }

    public void setProgress(float progress) {
        Preconditions.checkTrue(progress >= 0 && progress <= 1, "invalid progress value " + progress);
        this.progress = progress;
        // The redraw is posted rather than done here, so it runs later on the handler's thread.
        handler.post(new InvalidateRunnable(this));
    }

    public float getProgress() {
        return progress;
    }
}

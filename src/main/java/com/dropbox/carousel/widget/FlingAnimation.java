package com.dropbox.carousel.widget;

import android.graphics.Matrix;
import android.widget.Scroller;

/**
 * Scrolls a TouchImageView with a fling animation.
 */
class FlingAnimation implements Runnable {

    final TouchImageView imageView;

    // Animation scroller state.
    Scroller scroller;

    // Position for the current frame.
    int lastX, lastY;

    /**
     * Reads the current matrix translation as the start point and bounds the fling so the image
     * edges stay outside the view.
     */
    FlingAnimation(TouchImageView imageView, int velocityX, int velocityY) {
        this.imageView = imageView;

        this.imageView.setState(TouchMode.FLING);
        scroller = new Scroller(this.imageView.context);
        this.imageView.drawMatrix.getValues(this.imageView.matrixValues);

        // Figure out the scrolling range in each dimension. If the image is larger than the view, it can scroll
        // between the view size minus the image size and zero; otherwise it stays at its current position.
        int startX = (int) this.imageView.matrixValues[Matrix.MTRANS_X];
        int startY = (int) this.imageView.matrixValues[Matrix.MTRANS_Y];

        int minX, maxX, minY, maxY;

        if (this.imageView.getImageWidth() > this.imageView.viewWidth) {
            // For example, a view 1080 wide and an image 2000 wide allow translations from -920 to
            // 0.
            minX = this.imageView.viewWidth - (int) this.imageView.getImageWidth();
            maxX = 0;
        } else {
            // An axis where the image fits gets an empty range, so the fling cannot move it.
            maxX = minX = startX;
        }

        if (this.imageView.getImageHeight() > this.imageView.viewHeight) {
            minY = this.imageView.viewHeight - (int) this.imageView.getImageHeight();
            maxY = 0;
        } else {
            maxY = minY = startY;
        }

        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        lastX = startX;
        lastY = startY;
    }

    /**
     * The state is reset only while the scroller exists; once run has seen a finished scroll,
     * cancel does nothing.
     */
    public void cancel() {
        if (scroller != null) {
            imageView.setState(TouchMode.NONE);
            scroller.forceFinished(true);
        }
    }

    @Override public void run() {

        // Clearing the scroller ends the frame loop and makes later cancel calls a no-op.
        if (scroller.isFinished()) {
            scroller = null;
            return;
        }

        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // postTranslate is relative, so only the change since the previous frame is applied.
            int transX = newX - lastX;
            int transY = newY - lastY;
            lastX = newX;
            lastY = newY;

            // Drag the image based on the fling deltas.
            imageView.drawMatrix.postTranslate(transX, transY);
            imageView.fixTranslation();
            imageView.setImageMatrix(imageView.drawMatrix);

            // Schedule the next frame of the fling.
            imageView.postCompat(this);
        }
    }
}

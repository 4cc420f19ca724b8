/*
 * Routes each touch on a TouchImageView first to the pinch and gesture detectors, then handles
 * one-finger drags by translating the image view's shared draw matrix. The detectors can change
 * the image view's state during those calls, so the state check that follows sees their effect.
 * The matrix is reapplied to the view on every event that is not ignored.
 */
package com.dropbox.carousel.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/** Touch listener that feeds the gesture detectors and handles drags. */
class ImageTouchListener implements View.OnTouchListener {
    final TouchImageView imageView;

    private PointF lastTouch;

    ImageTouchListener(TouchImageView imageView) {
        this.imageView = imageView;
        this.lastTouch = new PointF();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Ignore touch events if we are frozen.
        if (imageView.frozen) {
            // Returning false leaves the event unconsumed.
            return false;
        }

        imageView.scaleDetector.onTouchEvent(event);
        imageView.gestureDetector.onTouchEvent(event);
        PointF current = new PointF(event.getX(), event.getY());

        // In ZOOM and ANIMATE_ZOOM the drag handling is skipped, so a pinch or a zoom animation
        // does not also pan the image.
        if (imageView.state == TouchMode.NONE || imageView.state == TouchMode.DRAG || imageView.state == TouchMode.FLING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouch.set(current);
                    // A new touch stops a running fling before the drag starts.
                    if (imageView.zoomListener != null) {
                        imageView.zoomListener.cancel();
                    }
                    imageView.setState(TouchMode.DRAG);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (imageView.state == TouchMode.DRAG) {
                        float deltaX = current.x - lastTouch.x;
                        float deltaY = current.y - lastTouch.y;

                        // In the direction where the image fits inside the window, force the movement delta to zero.
                        // Otherwise, let the drag move the image.

                        float transX = imageView.zeroIfFits(deltaX, imageView.viewWidth, imageView.getImageWidth());
                        float transY = imageView.zeroIfFits(deltaY, imageView.viewHeight, imageView.getImageHeight());

                        imageView.drawMatrix.postTranslate(transX, transY);

                        imageView.fixTranslation();
                        // Storing the current point makes each move's delta relative to the
                        // previous event, not to the first touch.
                        lastTouch.set(current.x, current.y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    imageView.setState(TouchMode.NONE);
                    break;
                default:
                    break;
            }
        }

        imageView.setImageMatrix(imageView.drawMatrix);
        return true;
    }
};

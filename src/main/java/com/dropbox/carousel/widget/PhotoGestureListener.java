/*
 * Long-press handler for a PhotoView: on a non-collapsed view holding a photo it marks the view
 * dragged, then reports an item state change to the delegate with the collapsed flag, which is
 * false here.
 */
package com.dropbox.carousel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * PhotoView this listener serves
     */
    final PhotoView photoView;

    PhotoGestureListener(PhotoView view) {
        this.photoView = view;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (photoView.photo != null && !photoView.collapsed) {
            // dragged is set even when no delegate is attached to be told.
            photoView.dragged = true;
            if (photoView.delegate != null) {
                photoView.delegate.onItemStateChanged(photoView.photo, photoView.collapsed);
            }
        }
    }
}

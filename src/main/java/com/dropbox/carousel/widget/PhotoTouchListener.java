/*
 * Touch filter for a PhotoView: returning true consumes every touch while a delegate exists and
 * reports itself not active; with no delegate, or an active one, touches pass on.
 */
package com.dropbox.carousel.widget;

import android.view.MotionEvent;
import android.view.View;

class PhotoTouchListener implements View.OnTouchListener {

    final PhotoView photoView;

    PhotoTouchListener(PhotoView view) {
        this.photoView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return photoView.delegate != null && !photoView.delegate.isActive();
    }
}

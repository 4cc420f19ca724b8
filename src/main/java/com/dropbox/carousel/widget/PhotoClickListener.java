/*
 * Click handler that reports its PhotoView's photo to the view's delegate as removed; it does
 * nothing while the view has no photo or no delegate.
 */
package com.dropbox.carousel.widget;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    /**
     * PhotoView this listener serves
     */
    final PhotoView photoView;

    PhotoClickListener(PhotoView view) {
        this.photoView = view;
    }

    @Override
    public void onClick(View view) {
        if (photoView.photo != null && photoView.delegate != null) {
            photoView.delegate.onItemRemoved(photoView.photo);
        }
    }
}

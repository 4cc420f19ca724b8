/*
 * Click handler that reports selection to the delegate, passing the PhotoView, its photo and its
 * collapsed flag; it does nothing when the photo or delegate is missing.
 */
package com.dropbox.carousel.widget;

import android.view.View;

class PhotoSelectListener implements View.OnClickListener {

    /**
     * PhotoView this listener serves
     */
    final PhotoView photoView;

    PhotoSelectListener(PhotoView view) {
        this.photoView = view;
    }

    @Override
    public void onClick(View view) {
        if (photoView.photo != null && photoView.delegate != null) {
            photoView.delegate.onItemSelected(photoView, photoView.photo, photoView.collapsed);
        }
    }
}

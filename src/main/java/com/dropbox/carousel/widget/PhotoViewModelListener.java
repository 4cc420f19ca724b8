/*
 * Refreshable hook that, on each refresh call, asks its PhotoView to update its upload indicator.
 */
package com.dropbox.carousel.widget;

import com.dropbox.carousel.model.Refreshable;

class PhotoViewModelListener implements Refreshable {

    /**
     * PhotoView this listener serves
     */
    final PhotoView photoView;

    PhotoViewModelListener(PhotoView view) {
        this.photoView = view;
    }

    @Override
    public void refresh() {
        photoView.updateUploadIndicator();
    }
}

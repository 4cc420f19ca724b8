/*
 * Forwards every selection model event (entering selection mode, a changed selection, a cleared
 * selection) to the owning PhotoView's updateCheckbox, so the checkbox is redrawn from the model
 * each time.
 */
package com.dropbox.carousel.widget;

import com.dropbox.carousel.model.SelectionListener;

class PhotoViewSelectionListener implements SelectionListener {
    final PhotoView photoView;

    PhotoViewSelectionListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onSelectionModeEntered() {
        photoView.updateCheckbox();
    }

    @Override
    public void onSelectionChanged() {
        photoView.updateCheckbox();
    }

    @Override
    public void onSelectionCleared() {
        photoView.updateCheckbox();
    }
}

/*
 * Redraws the page's views on each selection event the model reports: entering selection mode,
 * changing the selection, or clearing it.
 */
package com.dropbox.carousel.lightbox;

import com.dropbox.carousel.model.SelectionListener;

class LightboxPageModelListener implements SelectionListener {
    final LightboxPage page;
    LightboxPageModelListener(LightboxPage page) {
        this.page = page;
    }
    @Override public void onSelectionModeEntered() {
        page.updateViews();
    }
    @Override public void onSelectionChanged() {
        page.updateViews();
    }
    @Override public void onSelectionCleared() {
        page.updateViews();
    }
}

/*
 * Every selection callback (entering selection mode, a change, clearing) rebuilds the toolbars
 * through updateToolbars. The controller registers this listener in onStart or setCollection and
 * removes it in onStop.
 */
package com.dropbox.carousel.lightbox;

import com.dropbox.carousel.model.SelectionListener;

/**
 * Listens for selection changes and applies them to the lightbox toolbars.
 */
class LightboxDataListener implements SelectionListener {

    final LightboxController controller;

    LightboxDataListener(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelectionModeEntered() {
        controller.updateToolbars();
    }

    @Override
    public void onSelectionChanged() {
        controller.updateToolbars();
    }

    @Override
    public void onSelectionCleared() {
        controller.updateToolbars();
    }
}

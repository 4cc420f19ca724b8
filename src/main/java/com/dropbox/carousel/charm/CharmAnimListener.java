/*
 * Forwards the charm view's show and hide callbacks to the controller: showing loads the latest
 * thumbnail, hiding releases the view.
 */
package com.dropbox.carousel.charm;

class CharmAnimListener implements CharmVisibilityListener {
    final CharmController controller;

    CharmAnimListener(CharmController controller) {
        this.controller = controller;
    }

    @Override
    public void onShown() {
        controller.loadThumbnail();
    }

    @Override
    public void onHidden() {
        controller.hideCharm();
    }
}

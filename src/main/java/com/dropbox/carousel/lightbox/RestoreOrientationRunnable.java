package com.dropbox.carousel.lightbox;

/**
 * Delayed callback that forwards the pending close request once the
 * orientation has changed.
 */
class RestoreOrientationRunnable implements Runnable {

    final LightboxController controller;

    RestoreOrientationRunnable(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.photoProvider.onCloseRequested(controller.pendingOrientationRequest);
        // Pending fields are cleared after delivery so a later rotation does not resend the close.
        controller.pendingOrientationRestore = false;
        controller.pendingOrientationRequest = null;
    }
}

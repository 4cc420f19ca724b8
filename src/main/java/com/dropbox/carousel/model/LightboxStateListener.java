/*
 * Keeps the mediator's secondary view in step with lightbox transitions: it is set up and fed the
 * last recorded snapshot while opening, and torn down once closed. Other states are ignored.
 */
package com.dropbox.carousel.model;

import app.util.Preconditions;
import com.dropbox.carousel.lightbox.TransitionState;
import com.dropbox.carousel.lightbox.TransitionStateListener;

class LightboxStateListener implements TransitionStateListener {
    final ThumbnailViewMediator mediator;

    LightboxStateListener(ThumbnailViewMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onStateChanged(TransitionState state) {
        if (state == TransitionState.OPENING) {
            Preconditions.checkTrue(mediator.isLightboxActive());
            mediator.secondaryView.setup();
            // The client snapshot wins when one is recorded; each mediator swap clears the other
            // kind, so at most one is set.
            if (mediator.snapshotClient != null) {
                mediator.secondaryView.swapDataClient(mediator.snapshotClient);
            } else if (mediator.snapshotLib != null) {
                mediator.secondaryView.swapDataLib(mediator.snapshotLib);
            }
            mediator.updateVisibility();
        } else if (state == TransitionState.CLOSED) {
            // Visibility goes first, switching back to the primary view while the secondary one
            // still exists.
            mediator.updateVisibility();
            mediator.secondaryView.teardown();
        }
    }
}

/*
 * Binds the mediator's views to the host lifecycle: setup on create, teardown on stop, setup again
 * on the following start, with visibility recomputed on start and resume.
 */
package com.dropbox.carousel.model;

import android.os.Bundle;
import dalnoria.db1150200.lifecycle.DiscoveryLifecycle;

class MediatorLifecycleListener extends DiscoveryLifecycle {
    final ThumbnailViewMediator mediator;
    /**
     * Set by onStop so onStart re-runs setup only after a teardown; the first start after onCreate
     * skips it and avoids a second setup.
     */
    private boolean stopped;

    MediatorLifecycleListener(ThumbnailViewMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onCreate(Bundle state) {
        mediator.primaryView.setup();
        if (mediator.isLightboxActive()) {
            mediator.secondaryView.setup();
        }
    }

    @Override
    public void onStart() {
        if (stopped) {
            stopped = false;
            mediator.primaryView.setup();
            if (mediator.isLightboxActive()) {
                mediator.secondaryView.setup();
            }
        }
        mediator.updateVisibility();
    }

    @Override
    public void onResume() {
        mediator.updateVisibility();
    }

    @Override
    public void onStop() {
        stopped = true;
        mediator.primaryView.teardown();
        if (mediator.isLightboxActive()) {
            mediator.secondaryView.teardown();
        }
    }
}

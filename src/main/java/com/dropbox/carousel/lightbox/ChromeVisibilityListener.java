/*
 * Turns each hide or show of the lightbox chrome into an analytics event that is submitted through
 * the activity's sync context. LightboxController registers it on its AutoHideController, and the
 * two callbacks differ only in the visibility value they log.
 */
package com.dropbox.carousel.lightbox;

import dalnoria.db1150200.analytics.ChromeVisibility;
import dalnoria.db1150200.analytics.ChromeVisibilityEvent;

/**
 * AutoHideController listener that logs each hide or show of the chrome.
 */
class ChromeVisibilityListener implements AutoHideListener {

    final LightboxController controller;

    ChromeVisibilityListener(final LightboxController controller) {
        this.controller = controller;
    }

    /**
     * The AutoHideController parameter shadows the field, so the activity is reached through
     * this.controller.
     */
    @Override
    public void onShown(AutoHideController controller) {
        new ChromeVisibilityEvent().setVisibility(ChromeVisibility.VISIBLE)
                .submit(this.controller.activity.getSyncContext());
    }

    @Override
    public void onHidden(AutoHideController controller) {
        new ChromeVisibilityEvent().setVisibility(ChromeVisibility.INVISIBLE)
                .submit(this.controller.activity.getSyncContext());
    }
}

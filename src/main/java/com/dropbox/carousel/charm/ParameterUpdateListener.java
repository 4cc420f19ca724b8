/*
 * On every gandalf update, recomputes the enabled flag from setting and variant, then queues a
 * main-thread update to apply it.
 */
package com.dropbox.carousel.charm;

import com.dropbox.sync.android.GandalfListener;

class ParameterUpdateListener extends GandalfListener {
    final CharmController controller;

    ParameterUpdateListener(CharmController controller) {
        this.controller = controller;
    }

    @Override
    public void onUpdate() {
        controller.enabled.set(controller.isFeatureEnabled());
        controller.scheduleUpdate();
    }
}

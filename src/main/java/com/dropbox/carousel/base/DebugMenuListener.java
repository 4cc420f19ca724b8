/*
 * Turns a shake reported by the orientation sensor into a request for the activity's debug menu,
 * which the activity limits to one launch every 3 seconds.
 */
package com.dropbox.carousel.base;

import dalnoria.shared.sensor.OrientationListener;

class DebugMenuListener implements OrientationListener {
    final CarouselBaseUserActivity activity;

    DebugMenuListener(CarouselBaseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        activity.showDebugMenu();
    }
}

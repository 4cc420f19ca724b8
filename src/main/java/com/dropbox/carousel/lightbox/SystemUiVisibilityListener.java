/*
 * Restarts SystemUiHelper's 1.5 s hide delay on every system UI visibility change, whatever the
 * new flags are.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final SystemUiHelper owner;

    SystemUiVisibilityListener(SystemUiHelper systemUiHelper) {
        owner = systemUiHelper;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        owner.scheduleHide();
    }
}

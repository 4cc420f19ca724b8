/*
 * LayoutReadyListener posts this task 5500 ms after layout; it flings the tour playback to its end
 * and hides the tour hint.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

class DelayedStopTask implements Runnable {

    final LayoutReadyListener owner;

    DelayedStopTask(LayoutReadyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.playback.flingToEnd();
        owner.owner.tourHint.setVisibility(View.GONE);
    }
}

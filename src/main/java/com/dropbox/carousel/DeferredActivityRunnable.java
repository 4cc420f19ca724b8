/*
 * Runnable that calls dismissTour on the held MainActivity whenever it is run.
 */
package com.dropbox.carousel;

class DeferredActivityRunnable implements Runnable {

    final MainActivity activity;

    DeferredActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissTour();
    }
}

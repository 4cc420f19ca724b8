/*
 * Posted by ModelUpdateListener; when run, it refreshes the activity's navigation counts through
 * the listener's activity reference.
 */
package com.dropbox.carousel;

class ModelUpdateRunnable implements Runnable {

    final ModelUpdateListener listener;

    ModelUpdateRunnable(ModelUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshNavCounts();
    }
}

/*
 * Runs on the main thread at teardown: removes the charm view, then stops the foreground-checking
 * thread.
 */
package com.dropbox.carousel.charm;

class TeardownTask implements Runnable {
    final CharmController controller;

    TeardownTask(CharmController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideCharm();
        controller.activityChecker.setChecking(false);
    }
}

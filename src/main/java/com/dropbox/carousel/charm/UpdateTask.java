package com.dropbox.carousel.charm;

import app.util.Preconditions;

import dalnoria.db1150200.crashreport.ExceptionReporter;

class UpdateTask implements Runnable {
    final CharmController controller;

    UpdateTask(CharmController controller) {
        this.controller = controller;
    }

    /**
     * Runs on the main thread and brings the view and the checker thread in line with the current
     * flags.
     */
    @Override
    public void run() {
        // Don't change the state of the app if this controller is torn down.
        if (controller.tornDown.get()) {
            return;
        }

        // When disabled, only the view is removed; charmShown and the checker thread keep their
        // state.
        if (!controller.enabled.get()) {
            controller.hideCharm();
        } else {
            // The charm should be visible if there is a new item and the camera app is in the foreground.
            final boolean shouldBeVisible = controller.charmShown.get() && controller.cameraAppForeground.get();

            // Writing the result back clears charmShown once the camera app leaves the foreground.
            // Its return alone then does not reshow the charm; a new item is needed.
            controller.setShown(shouldBeVisible);

            // Keep the checker thread running while the screen is on and the charm is visible
            final boolean shouldCheckActivity = controller.screenOn.get() && shouldBeVisible;
            controller.activityChecker.setChecking(shouldCheckActivity);

            if (shouldBeVisible) {
                try {
                    controller.showCharm();
                } catch (CharmViewException e) {
                    ExceptionReporter.getInstance().reportWarning("Unable to setup the Charm", e);
                    // The view stays absent; the next scheduled update tries again.
                    return;
                }

                Preconditions.checkNotNull(controller.charmView);
                controller.charmView.setShown(true);
            } else if (controller.charmView != null) {
                controller.charmView.setShown(false);
            }
        }
    }
}

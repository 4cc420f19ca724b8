package com.dropbox.carousel.charm;

class ActivityCheckThread extends Thread {
    final CameraAppChecker checker;

    ActivityCheckThread(CameraAppChecker checker, String name) {
        super(name);
        this.checker = checker;
    }

    /**
     * Each pass refreshes the foreground flag and posts an update, so the charm follows the camera
     * app within about 200 ms.
     */
    @Override
    public void run() {
        while (checker.checking) {
            checker.checkForegroundApp();
            checker.controller.scheduleUpdate();
            // Check every 200ms
            try {
                // An interrupt comes only from stopChecking and ends this thread, even if checking
                // is already true again for a newer thread.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

package com.dropbox.carousel.charm;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Runs on its own thread while the service lives: twice a second it checks whether one of the
 * known camera activities is in front, and shows or hides the service's charm when that changes.
 */
class CharmPoller implements Runnable {
    final CharmService service;
    private volatile boolean running = true;
    private Boolean cameraInFront = null;

    CharmPoller(CharmService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (running) {
            boolean inFront = isCameraInFront();
            if (cameraInFront == null || cameraInFront != inFront) {
                cameraInFront = inFront;
                service.handler.post(new VisibilityUpdate(service, inFront));
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // The loop checks running again.
            }
        }
    }

    void stop() {
        running = false;
    }

    private boolean isCameraInFront() {
        ActivityManager activityManager =
                (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && CharmService.CAMERA_PACKAGES.contains(top.getClassName());
    }

    /** Applies one change of the camera's state on the service's main thread. */
    static class VisibilityUpdate implements Runnable {
        final CharmService service;
        final boolean show;

        VisibilityUpdate(CharmService service, boolean show) {
            this.service = service;
            this.show = show;
        }

        @Override
        public void run() {
            if (show) {
                service.showCharm();
            } else {
                service.hideCharm();
            }
        }
    }
}

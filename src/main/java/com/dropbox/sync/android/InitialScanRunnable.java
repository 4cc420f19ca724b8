/*
 * Runs the photo observer manager's upload-queue scan at Linux niceness 10, Android's background
 * thread priority, and ends quietly if shutdown or an auth failure cuts it short.
 */
package com.dropbox.sync.android;

import android.os.Process;

class InitialScanRunnable
implements Runnable {
    final CameraUploadScheduler service;

    InitialScanRunnable(CameraUploadScheduler service) {
        this.service = service;
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        try {
            this.service.photoObserverManager.scanUploadQueue(this.service.context);
            return;
        }
        catch (ShutdownException e) {
            return;
        }
        catch (AuthException e) {
            return;
        }
    }
}

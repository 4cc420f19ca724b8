/*
 * Background half of startup: fetches bootstrap data off the main thread, then posts
 * ObserverSetupRunnable to the main-looper handler; on shutdown or auth failure it returns first,
 * so no observers are registered.
 */
package com.dropbox.sync.android;

class StartupRunnable
implements Runnable {
    final CameraUploadScheduler service;

    StartupRunnable(CameraUploadScheduler service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            this.service.bootstrapFetchData();
            this.service.poster.post(this.service.handler, new ObserverSetupRunnable(this));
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

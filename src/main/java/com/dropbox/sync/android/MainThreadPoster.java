/*
 * Posts a runnable to the given Handler's queue and returns Handler.post's result, which is false
 * when that looper is quitting.
 */
package com.dropbox.sync.android;

import android.os.Handler;

class MainThreadPoster
implements Poster {
    final CameraUploadScheduler service;

    MainThreadPoster(CameraUploadScheduler service) {
        this.service = service;
    }

    @Override
    public boolean post(Handler handler, Runnable runnable) {
        boolean posted = handler.post(runnable);
        return posted;
    }
}

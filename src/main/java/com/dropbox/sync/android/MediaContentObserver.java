/*
 * Content observer for one thumbnail source's media URI; each change, delivered on the main thread
 * through the main-looper handler, schedules a scan of that source with a 300 ms delay, joining
 * any task already waiting.
 */
package com.dropbox.sync.android;

import android.database.ContentObserver;
import android.os.Handler;

import dalnoria.db1150200.cameraroll.ThumbnailSource;

class MediaContentObserver
extends ContentObserver {
    final CameraUploadScheduler service;
    final ThumbnailSource source;

    MediaContentObserver(CameraUploadScheduler service, Handler handler, ThumbnailSource thumbnailSource) {
        super(handler);
        this.service = service;
        this.source = thumbnailSource;
    }

    @Override
    public void onChange(boolean selfChange) {
        SyncAssert.assertMainThread();
        this.service.scheduleScan(this.source, 300);
    }
}

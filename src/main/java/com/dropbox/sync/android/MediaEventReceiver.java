/*
 * On the media-mounted or scanner-finished broadcasts it is registered for, submits a full-scan
 * event to the scheduler's account and queue, then schedules an immediate scan of every thumbnail
 * source.
 */
package com.dropbox.sync.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sync.events.FullScanEvent;

class MediaEventReceiver
extends BroadcastReceiver {
    final CameraUploadScheduler service;

    MediaEventReceiver(CameraUploadScheduler service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DbxAccount account = this.service.getQueue();
        new FullScanEvent().submitTo(account, this.service.queue);
        this.service.scheduleScanAll();
    }
}

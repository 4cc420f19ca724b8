/*
 * Supplies the scheduler's Handler, bound to the main looper, so content-observer callbacks and
 * the posted startup step run on the main thread.
 */
package com.dropbox.sync.android;

import android.os.Handler;
import android.os.Looper;

import dalnoria.db1150200.util.Factory;

class HandlerFactory
implements Factory {
    final CameraUploadScheduler service;

    HandlerFactory(CameraUploadScheduler service) {
        this.service = service;
    }

    @Override
    public Object create() {
        return this.createHandler();
    }

    public Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }
}

/*
 * Creates the java.util.Timer that runs scan tasks; each new Timer starts its own non-daemon
 * background thread.
 */
package com.dropbox.sync.android;

import java.util.Timer;

import dalnoria.db1150200.util.Factory;

class TimerFactory
implements Factory {
    final CameraUploadScheduler service;

    TimerFactory(CameraUploadScheduler service) {
        this.service = service;
    }

    @Override
    public Object create() {
        return this.createTimer();
    }

    public Timer createTimer() {
        return new Timer();
    }
}

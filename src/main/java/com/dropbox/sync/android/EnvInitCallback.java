package com.dropbox.sync.android;

import android.os.Environment;
import android.os.StatFs;

/**
 * Handed to the native environment at init: tells it the free and total bytes of the device's
 * shared storage, where the camera roll lives.
 */
class EnvInitCallback extends DbxAvailableBytesComputer {
    final NativeEnv env;

    EnvInitCallback(NativeEnv env) {
        this.env = env;
    }

    @Override
    public long computeAvailableBytes() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    @Override
    public long computeDeviceTotalStorageBytes() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }
}

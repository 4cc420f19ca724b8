/*
 * Abstract source of two storage figures as longs: bytes available and total device storage bytes.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxAvailableBytesComputer {

    public DbxAvailableBytesComputer() {
    }

    public abstract long computeAvailableBytes();

    public abstract long computeDeviceTotalStorageBytes();
}

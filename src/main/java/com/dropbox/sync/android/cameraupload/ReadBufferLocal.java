/*
 * Gives each thread its own 64 KiB byte array, created on first get, which PhotoReader uses as its
 * copy buffer.
 */
package com.dropbox.sync.android.cameraupload;

final class ReadBufferLocal extends ThreadLocal<byte[]> {
    @Override
    protected byte[] initialValue() {
        return createReadBuffer();
    }

    protected byte[] createReadBuffer() {
        return new byte[65536];
    }
}

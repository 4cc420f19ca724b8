/*
 * Gives each thread its own ByteArrayOutputStream, created on first get with 64 KiB initial
 * capacity, which PhotoReader resets and refills for each chunk.
 */
package com.dropbox.sync.android.cameraupload;

import java.io.ByteArrayOutputStream;

final class StreamBufferLocal extends ThreadLocal<ByteArrayOutputStream> {
    @Override
    protected ByteArrayOutputStream initialValue() {
        return createStreamBuffer();
    }

    protected ByteArrayOutputStream createStreamBuffer() {
        return new ByteArrayOutputStream(65536);
    }
}

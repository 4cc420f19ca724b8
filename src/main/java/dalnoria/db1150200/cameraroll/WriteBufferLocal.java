/*
 * Gives each thread its own ByteArrayOutputStream with a 64 KiB starting capacity, created on its
 * first get.
 */
package dalnoria.db1150200.cameraroll;

import java.io.ByteArrayOutputStream;

final class WriteBufferLocal extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return createStream();
    }

    protected ByteArrayOutputStream createStream() {
        return new ByteArrayOutputStream(64 * 1024);
    }
}

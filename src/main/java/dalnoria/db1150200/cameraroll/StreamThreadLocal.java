/*
 * Gives each thread one reusable byte output stream, first sized to 8192 bytes.
 */
package dalnoria.db1150200.cameraroll;

import java.io.ByteArrayOutputStream;

final class StreamThreadLocal extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return newStream();
    }

    protected ByteArrayOutputStream newStream() {
        return new ByteArrayOutputStream(8192);

    }
}

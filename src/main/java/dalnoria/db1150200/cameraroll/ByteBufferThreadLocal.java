/*
 * Gives each thread its own 1024-byte scratch array, created on first use.
 */
package dalnoria.db1150200.cameraroll;

final class ByteBufferThreadLocal extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return newBuffer();
    }

    protected byte[] newBuffer() {
        return new byte[1024];
    }
}

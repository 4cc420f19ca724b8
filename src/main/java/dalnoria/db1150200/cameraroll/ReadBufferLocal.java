/*
 * Gives each thread its own 64 KiB byte array, created on its first get.
 */
package dalnoria.db1150200.cameraroll;

final class ReadBufferLocal extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return createBuffer();
    }

    protected byte[] createBuffer() {
        return new byte[64 * 1024];
    }
}

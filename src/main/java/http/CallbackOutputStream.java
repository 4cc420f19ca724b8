/*
 * Turns every write into an onData call on the owning CallbackHttpTask, always passing a byte
 * array. close and flush have no effect because no data is held here.
 */
package http;

import java.io.OutputStream;
import java.util.Arrays;

class CallbackOutputStream extends OutputStream {
    final CallbackHttpTask owner;

    CallbackOutputStream(CallbackHttpTask owner) {
        this.owner = owner;
    }

    @Override
    public void close() {
        // nothing to do
    }

    @Override
    public void flush() {
        // nothing to do
    }

    @Override
    public void write(byte[] buffer) {
        // The caller's array is passed on as it is, without a copy.
        owner.notifyData(buffer);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // A write that covers the whole array passes it without copying. Any other range is copied
        // first, so offset 2 with count 3 sends a new 3-byte array holding bytes 2 to 4.
        if (offset == 0 && count == buffer.length) {
            owner.notifyData(buffer);
        } else {
            owner.notifyData(Arrays.copyOfRange(buffer, offset, offset + count));
        }
    }

    @Override
    public void write(int oneByte) {
        byte[] b = new byte[]{(byte)oneByte};
        owner.notifyData(b);
    }
}

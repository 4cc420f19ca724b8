package com.dropbox.crashes;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.CharBuffer;

final class ReaderCopier {

    /**
     * Copies all characters between the {@link Readable} and {@link Appendable} objects. Does not
     * close or flush either object.
     *
     * @param from the object to read from
     * @param to the object to write to
     * @return the number of characters copied
     * @throws IOException if an I/O error occurs
     */
    public static long copy(Readable from, Appendable to) throws IOException {
        Preconditions.checkNotNull(from);
        Preconditions.checkNotNull(to);
        // One 2048-char buffer is reused. It is flipped before appending and cleared before the
        // next read.
        CharBuffer buf = CharBuffer.allocate(0x800); // 2K chars (4K bytes)
        long total = 0;
        while (from.read(buf) != -1) {
            ((Buffer) buf).flip();
            to.append(buf);
            // append() reads the buffer as a CharSequence without moving its position, so
            // remaining() still counts the chars just copied.
            total += buf.remaining();
            ((Buffer) buf).clear();
        }
        return total;
    }
}

package com.dropbox.crashes;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers for reading the parts of a crash file.
 */
final class StreamUtils {
    private StreamUtils() {
    }

    /** Fills the whole array, or throws EOFException if the stream ends first. */
    static void readFully(InputStream in, byte[] b) throws IOException {
        int off = 0;
        while (off < b.length) {
            int n = in.read(b, off, b.length - off);
            if (n == -1) {
                throw new EOFException("reached end of stream after reading " + off
                        + " bytes; " + b.length + " bytes expected");
            }
            off += n;
        }
    }

    /** Skips exactly n bytes, or throws EOFException if the stream ends first. */
    static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped == 0) {
                if (in.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    /** Copies everything left in the stream; returns the number of bytes copied. */
    static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    /** A view of the stream that ends after at most limit bytes; closing it closes the stream. */
    static InputStream limit(InputStream in, final long limit) {
        return new FilterInputStream(in) {
            private long left = limit;

            @Override
            public int read() throws IOException {
                if (left == 0) {
                    return -1;
                }
                int b = in.read();
                if (b != -1) {
                    left--;
                }
                return b;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (left == 0) {
                    return -1;
                }
                int n = in.read(b, off, (int) Math.min(len, left));
                if (n != -1) {
                    left -= n;
                }
                return n;
            }

            @Override
            public long skip(long n) throws IOException {
                long skipped = in.skip(Math.min(n, left));
                left -= skipped;
                return skipped;
            }

            @Override
            public int available() throws IOException {
                return (int) Math.min(in.available(), left);
            }

            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }
}

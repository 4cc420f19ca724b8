/*
 * Encrypts bytes on their way to a wrapped stream through a reused 8192-byte buffer, so the
 * caller's array is never modified.
 */
package app.util;

import java.io.IOException;
import java.io.OutputStream;

public class Rc4OutputStream extends OutputStream {

    private final byte[] buffer;
    private final OutputStream out;
    private final Rc4Cipher cipher;

    public Rc4OutputStream(OutputStream output, byte[] key, long skip) {
        super();

        this.buffer = new byte[8192];
        this.out = output;
        this.cipher = new Rc4Cipher(key);

        // Output byte k is XORed with keystream byte skip + k, so a reader must first consume skip
        // bytes of keystream to decrypt it.
        this.cipher.skip(skip);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        while (true) {
            if (len > 0) {
                // Example: 20000 bytes go out in chunks of 8192, 8192 and 3616.
                int n = Math.min(len, this.buffer.length);
                this.cipher.crypt(b, off, this.buffer, 0, n);

                this.out.write(this.buffer, 0, n);
                len -= n;
                off += n;
            } else {
                break;
            }
        }
    }

    public void close() throws IOException {
        this.out.close();
    }

    public void flush() throws IOException {
        this.out.flush();
    }

    public void write(int v) throws IOException {
        this.write(new byte[]{(byte)v}, 0, 1);
    }
}

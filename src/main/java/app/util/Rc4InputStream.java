/*
 * Decrypts a wrapped stream as it is read, advancing the keystream by exactly the bytes each read
 * returns so the cipher stays aligned with the stream position.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;

public class Rc4InputStream extends InputStream {

    private final InputStream input;
    private final Rc4Cipher cipher;

    public Rc4InputStream(InputStream input, byte[] key) {
        super();

        this.input = input;
        this.cipher = new Rc4Cipher(key);
    }

    public int read(byte[] data, int offset, int length) throws IOException {
        int n = this.input.read(data, offset, length);
        if (n == -1) {
            return -1;

        } else {
            // Decrypts in place over the n bytes actually read, not the requested length.
            this.cipher.crypt(data, offset, data, offset, n);
            return n;
        }
    }

    public int read() throws IOException {
        byte[] tmpArr = new byte[1];
        int n = this.read(tmpArr);
        return n == -1 ? -1 : (tmpArr[0] & 0xff);
    }

    public void close() throws IOException {
        this.input.close();
    }

}

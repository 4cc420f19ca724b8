/*
 * Implements the RC4 stream cipher. The key sets up a 256-byte permutation, and each byte
 * processed advances i and j and swaps two entries to yield one keystream byte for XOR. State
 * carries over between crypt and skip calls, so one operation both encrypts and decrypts when both
 * sides consume the keystream in the same order.
 */
package app.util;

public class Rc4Cipher {

    private final byte[] state;
    private int i;
    private int j;

    public Rc4Cipher(byte[] key) {
        super();

        this.state = new byte[256];
        this.i = 0;
        this.j = 0;

        initKey(key);
    }

    public void skip(long n) {
        for (int x = 0; x < n; ++x) {
            i = (i + 1) & 255;
            // Bytes are signed, but masking with 255 keeps the low eight bits of the sum, which is
            // the correct index modulo 256.
            j = (state[i] + j) & 255;

            byte tmp = state[i];
            state[i] = state[j];
            state[j] = tmp;
        }
    }

    public void crypt(byte[] in, int inOffset, byte[] out, int outOffset, int length) {
        // Each byte is read before it is written, so in and out may be the same array at the same
        // offset, as Rc4InputStream uses.
        if (inOffset + length > in.length) {
            throw new IllegalArgumentException("input buffer too short");
        }

        if (outOffset + length > out.length) {
            throw new IllegalArgumentException("output buffer too short");
        }

        for (int x = 0; x < length; ++x) {
            i = (i + 1) & 255;
            j = (state[i] + j) & 255;

            byte tmp = state[i];
            state[i] = state[j];
            state[j] = tmp;

            out[x + outOffset] = (byte)(in[x + inOffset] ^ (state[(state[i] + state[j]) & 255]));
        }
    }

    // Key scheduling: permutes the state table with the key bytes
    private void initKey(byte[] key) {
        if (key.length < 1 || key.length > 256) {
            throw new IllegalArgumentException("Key should be between 1 and 256 bytes in length.");
        }

        i = 0;
        j = 0;

        for (int x = 0; x < state.length; ++x) {
            state[x] = (byte)x;
        }

        int tmpIndex = 0;
        for (int x = 0; x < state.length; ++x) {
            tmpIndex = (tmpIndex + ((key[x % key.length] & 255) + state[x])) & 255;
            byte tmp = state[x];
            state[x] = state[tmpIndex];
            state[tmpIndex] = tmp;
        }
    }

}

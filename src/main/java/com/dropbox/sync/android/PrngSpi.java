package com.dropbox.sync.android;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandomSpi;

/**
 * Random bytes straight from the kernel (/dev/urandom). Seeds, and once the device-specific seed
 * of LinuxPrngSecureRandom, are mixed into the kernel pool by writing them to it.
 */
class PrngSpi extends SecureRandomSpi {
    public static final long serialVersionUID = 1L;

    private static final File URANDOM = new File("/dev/urandom");
    private static final Object LOCK = new Object();
    private static boolean seeded;

    @Override
    protected void engineSetSeed(byte[] seed) {
        synchronized (LOCK) {
            try {
                OutputStream out = new FileOutputStream(URANDOM);
                try {
                    out.write(seed);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // The pool keeps its own entropy; a seed that can't be written is only a hint.
            }
            seeded = true;
        }
    }

    @Override
    protected void engineNextBytes(byte[] bytes) {
        synchronized (LOCK) {
            if (!seeded) {
                engineSetSeed(LinuxPrngSecureRandom.generateSeed());
            }
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(URANDOM));
                try {
                    in.readFully(bytes);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new SecurityException("Failed to read from " + URANDOM, e);
            }
        }
    }

    @Override
    protected byte[] engineGenerateSeed(int numBytes) {
        byte[] seed = new byte[numBytes];
        engineNextBytes(seed);
        return seed;
    }
}

/*
 * SecureRandom built on PrngSpi and PrngProvider, plus a helper that gathers seed bytes from time,
 * process and device data. generateSeed writes, in a fixed order, wall-clock milliseconds,
 * monotonic nanoseconds, the process id, the user id and DEVICE_SEED. DEVICE_SEED is computed once
 * when the class loads, from the build fingerprint and the serial number when it can be read.
 */
package com.dropbox.sync.android;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.SecureRandom;

class LinuxPrngSecureRandom extends SecureRandom {

    public static final long serialVersionUID = 1L;

    // Cache Build.FINGERPRINT and Build.SERIAL
    private static final byte[] DEVICE_SEED = buildDeviceSeed();

    LinuxPrngSecureRandom() {
        super(new PrngSpi(), new PrngProvider());
    }

    /**
     * The layout is 8 + 8 + 4 + 4 = 24 bytes followed by the device bytes, so a device seed of N
     * bytes gives 24 + N. The DataOutputStream methods declare IOException, and any such failure
     * becomes a SecurityException.
     */
    static byte[] generateSeed() {
        try {
            ByteArrayOutputStream seed = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(seed);
            out.writeLong(System.currentTimeMillis());
            out.writeLong(System.nanoTime());
            out.writeInt(android.os.Process.myPid());
            out.writeInt(android.os.Process.myUid());
            out.write(DEVICE_SEED);
            out.close();
            return seed.toByteArray();
        } catch (IOException e) {
            throw new SecurityException("Failed to generate seed", e);
        }
    }

    /**
     * Looks up SERIAL by reflection. Any exception, such as a missing field or a denied access,
     * leaves null, and the caller then skips it.
     */
    private static String readSerialNumber() {
        String serialNumber = null;

        try {
            Field serial = Build.class.getField("SERIAL");
            serialNumber = (String) serial.get(null);
        } catch (Exception ex) {
            // ignored
        }

        return serialNumber;
    }

    /**
     * Joins the fingerprint and serial with no separator and encodes them as UTF-8; when both are
     * null the result is a zero-length array.
     */
    private static byte[] buildDeviceSeed() {
        StringBuilder sb = new StringBuilder();
        String buildFingerprint = android.os.Build.FINGERPRINT;

        // Include build fingerprint in seed
        if (buildFingerprint != null) {
            sb.append(buildFingerprint);
        }

        // Include serial number in seed
        String serialNumber = readSerialNumber();
        if (serialNumber != null) {
            sb.append(serialNumber);
        }

        try {
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // All implementations are required to support UTF-8
            throw new CacheException("UTF-8 encoding not supported");
        }
    }

}

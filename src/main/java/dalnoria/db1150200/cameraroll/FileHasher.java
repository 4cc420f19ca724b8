package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.ReadException;
import com.dropbox.sync.android.StreamUtils;
import com.dropbox.sync.android.WriteException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Uses per-thread buffer and stream, so concurrent calls share no state.
 */
public final class FileHasher {
    private static final ThreadLocal bufferHolder = new ByteBufferThreadLocal();
    private static final ThreadLocal streamHolder = new StreamThreadLocal();

    /**
     * Returns the MD5 of the first 8K of the file, in hex, or null if the file is shorter than 8K or can't be opened.
     * @param f -- the file to hash
     * @return The MD5 hash
     */
    @Deprecated
    public static String md5Hex(File f) {
        return hashFile(f, false);
    }

    /**
     * Returns null if the file is under 8192 bytes or can't be opened; copy failures throw
     * RuntimeException. With hashLength, the length goes in as 4 big-endian bytes before the
     * content.
     */
    private static String hashFile(File f, boolean hashLength) {
        String ret = null;

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Shouldn't happen
            throw new RuntimeException();
        }

        if(f.length() >= 8192L) {
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                return ret;
            }


            ByteArrayOutputStream stream = (ByteArrayOutputStream) streamHolder.get();
            // The stream is reused by this thread, so it must be cleared before each copy.
            stream.reset();
            try {
                // Copies at most the first 8192 bytes.
                StreamUtils.copyStream(fs, stream, (byte[]) bufferHolder.get(), 0, 8192L, null);
            } catch (ReadException e) {
                throw new RuntimeException(e);
            } catch (WriteException e) {
                throw new RuntimeException(e);
            } finally {
                try {
                    fs.close();
                } catch (IOException e) {
                    // Nothing more to do once the copy has finished.
                }
            }

            if (hashLength) {
                // Include the file length in the hash
                final int fileLength = (int) f.length();
                digest.update(ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(fileLength).array());
            }

            final byte[] hash = digest.digest(stream.toByteArray());


            final String hex = "0123456789abcdef";
            StringBuilder hexSb = new StringBuilder(hash.length * 2);
            // Each byte becomes two lowercase hex digits, e.g. 0x3F gives "3f"; a 16-byte MD5
            // gives 32 characters.
            for(byte b : hash){
                hexSb.append(hex.charAt((b & 0xF0) >>> 4));
                hexSb.append(hex.charAt((b & 0x0F)));
            }

            return hexSb.toString();
        }

        return ret;
    }
}

package com.dropbox.sync.android;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.ReentrantLock;

public class StreamUtils {

    static final String TAG = StreamUtils.class.getName();

    /**
     * Stops early at end of stream without error, so fewer bytes may be skipped. A count of zero
     * or less does nothing.
     */
    public static void skipFully(InputStream is, long bytesToSkip) throws IOException {
        if (bytesToSkip <= 0) {
            return;
        }

        long bytesSkipped = 0;
        while (bytesSkipped < bytesToSkip) {

            long skipped = is.skip(bytesToSkip - bytesSkipped);
            if (skipped < 0) {
                // Stream end.
                break;
            }
            if (skipped == 0) {
                // Stream is broken? See if we can force an end of stream.
                if (is.read() == -1) {
                    break;
                }
                // The byte just read counts as one skipped byte, so the loop keeps making
                // progress.
                skipped = 1;
            }
            bytesSkipped += skipped;
        }
    }

    /**
     * <p>
     * Copy an input stream to an output file. The progressListener will receive updates when the
     * copy completes, and optionally earlier than that as well.
     * </p>
     *
     * @throws WriteException if we couldn't write to the output stream that we were given
     * @throws ReadException if we couldn't read from the input stream that we were given
     */
    public static void copyStream(
            InputStream in,
            OutputStream out,
            byte[] buf,
            long offset,
            long size,
            ProgressListener listener) throws ReadException, WriteException {
        copyStreamLocked(in, out, buf, offset, size, listener, null);
    }

    /**
     * <p>
     * Like copyStream, but holds the given lock, if any, around each write and the final flush.
     * </p>
     */
    public static void copyStreamLocked(
            InputStream in,
            OutputStream out,
            byte[] buf,
            long offset,
            long size,
            ProgressListener listener,
            ReentrantLock locationLock
            ) throws ReadException, WriteException {

        // A failure while skipping the offset is reported as a ReadException.
        try {
            skipFully(in, offset);
        } catch(IOException ex) {
            throw new ReadException(ex);
        }

        long totalRead = 0;
        long lastReport = 0;
        long lastProgressReport = 0;
        while(true) {
            int nRead;
            try {
                // Reads at most size - totalRead bytes, so copying stops after size bytes. The min
                // is taken before the int cast, so the length never exceeds buf.length. E.g. buf
                // 8192, size 10000: reads 8192, then at most 1808. If the input ends early, the
                // copy ends short without error.
                nRead = in.read(buf, 0, (int)Math.min(buf.length, size - totalRead));
            } catch(IOException e) {
                throw new ReadException(e);
            }

            if(nRead > 0) {
                try {
                    // The lock is held per write and released between chunks, so other lock
                    // holders can interleave.
                    if(locationLock != null) {
                        locationLock.lock();
                        try {
                            out.write(buf, 0, nRead);
                        } finally {
                            locationLock.unlock();
                        }
                    }
                    else {
                        out.write(buf, 0, nRead);
                    }
                } catch(IOException e) {
                    throw new WriteException(e);
                }
                totalRead += nRead;

                if(listener != null) {
                    long now = SystemClock.elapsedRealtime();
                    // At most one callback per 10 ms. lastReport starts at 0, so the first chunk
                    // always reports because elapsedRealtime counts from boot.
                    if (now - lastReport >= 10) {
                        listener.onProgress(totalRead);
                        lastProgressReport = totalRead;
                        lastReport = now;
                    }
                }
            }
            else {
                break;
            }
        }

        if(listener != null) {
            // Sends the final total unless the last throttled report already had it. No callback
            // is made when zero bytes were copied.
            if (lastProgressReport < totalRead) {
                listener.onProgress(totalRead);
            }
        }

        try {
            if(locationLock != null) {
                locationLock.lock();
                try {
                    out.flush();
                } finally {
                    locationLock.unlock();
                }
            }
            else {
                out.flush();
            }
        }
        catch (IOException ex){
            throw new WriteException(ex);
        }
    }

}

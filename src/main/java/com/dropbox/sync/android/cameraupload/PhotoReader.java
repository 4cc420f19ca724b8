/*
 * Lets the upload core read one photo file at random offsets. fileLength reports the size, and
 * getChunk returns exactly desiredLength bytes from a position, or null. Each getChunk opens a
 * fresh FileInputStream and copies through per-thread buffers, so threads never share a buffer.
 * Failures are submitted as analytics events against the account instead of being thrown.
 */
package com.dropbox.sync.android.cameraupload;

import app.sync.events.FileIoFailureEvent;
import app.sync.events.FileIoOperation2;
import app.sync.events.StreamCopyBytesMismatchEvent;
import app.sync.events.StreamKind;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.ReadException;
import com.dropbox.sync.android.StreamUtils;
import com.dropbox.sync.android.SyncAssert;
import com.dropbox.sync.android.WriteException;
import com.dropbox.sync.android.annotations.JniAccessInternal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Acts as a file reader for uploading camera photo files.
 */
@JniAccessInternal
public class PhotoReader {

    // Android I/O is done using thread local buffers to avoid excessive allocations
    private static final ThreadLocal<byte[]> readBuffers = new ReadBufferLocal();
    /**
     * Reused on each thread: getChunk resets it before every read, and toByteArray copies the
     * content out, so returned arrays are not changed by later calls on the same thread.
     */
    private static final ThreadLocal<ByteArrayOutputStream> streamBuffers = new StreamBufferLocal();

    /**
     * Used only as the target for submitting failure and mismatch events.
     */
    private final DbxAccount callbacks;
    private final File file;

    /* package */ PhotoReader(final DbxAccount callbacks, final File file) {
        this.callbacks = callbacks;
        this.file = file;
    }

    @JniAccessInternal
    public long fileLength() {
        return file.length();
    }

    // Returns null if the file can't be opened or read, or if fewer bytes than requested were read.
    @JniAccessInternal
    public byte[] getChunk(final long position, final int desiredLength) {
        SyncAssert.assertTrue(position >= 0);
        SyncAssert.assertTrue(desiredLength >= 0);

        final FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (final FileNotFoundException e) {
            new FileIoFailureEvent().setOperation(FileIoOperation2.OPEN_FILE)
                    .setMessage(e.getMessage()).submit(callbacks);
            return null;
        }
        final ByteArrayOutputStream buffer = streamBuffers.get();
        buffer.reset();

        try {
            StreamUtils.copyStream(inputStream, buffer, readBuffers.get(),
                    position, desiredLength, null);
            // If the copy stops short, for example when position plus desiredLength runs past the
            // end of the file, the actual and expected counts are reported and null is returned
            // instead of a partial chunk.
            if (buffer.size() != desiredLength) {
                new StreamCopyBytesMismatchEvent().setStreamKind(StreamKind.FILE_INPUT_STREAM)
                        .setPosition(position)
                        .setFileLength(file.length())
                        .setActualBytesRead(buffer.size())
                        .setExpectedBytesRead(desiredLength)
                        .submit(callbacks);
                return null;
            }

            return buffer.toByteArray();
        } catch (final ReadException e) {
            new FileIoFailureEvent().setOperation(FileIoOperation2.READ_CHUNK)
                    .setPosition(position).setChunkLength(desiredLength)
                    .setFileLength(file.length()).setMessage(e.getMessage()).submit(callbacks);
        } catch (final WriteException e) {
            new FileIoFailureEvent().setOperation(FileIoOperation2.READ_CHUNK)
                    .setPosition(position).setChunkLength(desiredLength)
                    .setFileLength(file.length()).setMessage(e.getMessage()).submit(callbacks);
        } finally {
            // Runs on every path once the stream is open, including the early returns; a failure
            // to close is ignored.
            try {
                inputStream.close();
            } catch (final IOException e1) {

            }
        }
        // Reached only after a ReadException or WriteException has been reported.
        return null;
    }
}

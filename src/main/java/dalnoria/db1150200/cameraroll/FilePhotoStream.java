/*
 * Presents a local file to the sync library as a seekable stream that is read in chunks. seek sets
 * the position field, and read copies up to maxLength bytes starting there, then advances it by
 * the count copied. Each read reopens the file and uses per-thread buffers that all instances
 * share. Open and copy failures are reported to the delegate and returned as null.
 */
package dalnoria.db1150200.cameraroll;

import app.sync.events.CameraUploadsUtilFileIoFailureEvent;
import app.sync.events.FileIoOperation;

import com.dropbox.sync.android.DbxPhotoStream;
import com.dropbox.sync.android.DbxStreamPos;
import com.dropbox.sync.android.TemporaryFile;
import com.dropbox.sync.android.StreamUtils;
import com.dropbox.sync.android.ReadException;
import com.dropbox.sync.android.WriteException;
import com.dropbox.sync.android.DbxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FilePhotoStream extends DbxPhotoStream {
    private final com.dropbox.sync.android.CollectionsUploadDelegate reporter;
    private final File file;
    private final TemporaryFile temporaryFile;
    /**
     * Offset where the next read starts; seek sets it and read adds the bytes returned.
     */
    private long position;

    /**
     * Static, so every stream on one thread shares these; read is done with them before it
     * returns.
     */
    private final static ThreadLocal byteBuffers = new ReadBufferLocal();
    private final static ThreadLocal outputBuffers = new WriteBufferLocal();

    public FilePhotoStream(com.dropbox.sync.android.CollectionsUploadDelegate reporter, File file) {
        this.reporter = reporter;
        this.file = file;
        this.temporaryFile = null;
        this.position = 0;
    }

    public FilePhotoStream(com.dropbox.sync.android.CollectionsUploadDelegate reporter, TemporaryFile temporaryFile) {
        this.reporter = reporter;
        this.temporaryFile = temporaryFile;

        // The checked DbxException from the path lookup is rethrown unchecked.
        try {
            this.file = new File(temporaryFile.getFilePath());
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        this.position = 0;
    }

    @Override
    public long seek(DbxStreamPos pos, long offset) {
        // Turns the offset into an absolute one: with position 40, CURRENT and 20 give 60; with a
        // 100-byte file, END and -10 give 90.
        switch (pos) {
            case BEGINNING: break;
            case CURRENT: offset += position; break;
            case END: offset += length(); break;
            default:
                throw new IllegalStateException("Unknown DbxStreamPos: " + pos);
        }

        // Targets outside [0, length) return -1 and leave position as it was, so even offset 0 of
        // an empty file returns -1.
        if (offset < 0 || offset >= length()) {
            return -1;
        } else {
            this.position = offset;
            return this.position;
        }
    }

    @Override
    public byte[] read(int maxLength) {
        com.dropbox.sync.android.SyncAssert.assertTrue(maxLength >= 0);
        FileInputStream fin;
        try {
            fin = new FileInputStream(this.file);
        } catch (FileNotFoundException e) {
            reporter.a(
                    new CameraUploadsUtilFileIoFailureEvent()
                            .setOperation(FileIoOperation.OPEN_FILE)
                            .setMessage(e.getMessage())
            );
            // This happens if the file has been deleted
            // from under us.
            return null;
        }

        ByteArrayOutputStream out = (ByteArrayOutputStream) outputBuffers.get();
        // The per-thread stream still holds the previous chunk, so it is cleared first.
        out.reset();
        try {
            StreamUtils.copyStream(
                    fin, out, (byte[]) byteBuffers.get(), position, maxLength, null);
        } catch (ReadException e) {
            reporter.a(
                    new CameraUploadsUtilFileIoFailureEvent()
                            .setOperation(FileIoOperation.READ_CHUNK)
                            .setPosition(position)
                            .setChunkLength(maxLength)
                            .setFileLength(this.file.length())
                            .setMessage(e.getMessage())
            );
            // Position is not moved on failure, so the next call retries the same offset.
            return null;
        } catch (WriteException e) {
            reporter.a(
                    new CameraUploadsUtilFileIoFailureEvent()
                            .setOperation(FileIoOperation.READ_CHUNK)
                            .setPosition(position)
                            .setChunkLength(maxLength)
                            .setFileLength(this.file.length())
                            .setMessage(e.getMessage())
            );
            return null;
        } finally {
            try {
                fin.close();
            } catch (IOException e) {
                // Give up trying to close, and keep going...
            }
        }

        // Near the end, fewer than maxLength bytes may come back; toByteArray copies, so later
        // reuse of out leaves the result intact.
        position += out.size();
        return out.toByteArray();
    }

    @Override
    public long length() {
        // Queried on every call, so it tracks changes on disk.
        return this.file.length();
    }

}

/*
 * Reports a file I/O failure with the operation kind, a message, a position, a chunk length and a
 * file length, each stored as text. Setters return this for chaining, and both submit paths set
 * the event key before delegating.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CameraUploadsUtilFileIoFailureEvent extends LedgerEvent {
    public CameraUploadsUtilFileIoFailureEvent setOperation(FileIoOperation value) {
        // Calling toString on a null operation throws NullPointerException before put runs.
        put("operation", value.toString());
        return this;
    }

    public CameraUploadsUtilFileIoFailureEvent setMessage(String value) {
        put("message", value);
        return this;
    }

    /**
     * Position and file length are doubles, so offset 4096 is stored as 4096.0. Chunk length is an
     * int and has no decimal point.
     */
    public CameraUploadsUtilFileIoFailureEvent setPosition(double value) {
        put("position", Double.toString(value));
        return this;
    }

    public CameraUploadsUtilFileIoFailureEvent setChunkLength(int value) {
        put("chunk_length", Integer.toString(value));
        return this;
    }

    public CameraUploadsUtilFileIoFailureEvent setFileLength(double value) {
        put("file_length", Double.toString(value));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_uploads_util.file_io_failure_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_uploads_util.file_io_failure_event");
        super.submitTo(account, provider);
    }
}

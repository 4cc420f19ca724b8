package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Position and file length are doubles but chunk length is an int, so their text formats differ.
 */
public class FileIoFailureEvent2 extends c {
    public FileIoFailureEvent2 setOperation(FileIoOperation value) {
        // Sends the value's toString() output. A null operation throws NullPointerException.
        a("operation", value.toString());
        return this;
    }

    public FileIoFailureEvent2 setMessage(String value) {
        a("message", value);
        return this;
    }

    public FileIoFailureEvent2 setPosition(double value) {
        // An offset of 4096 becomes "4096.0", and offsets of 10^7 or more become text such as
        // "1.6E7".
        a("position", Double.toString(value));
        return this;
    }

    public FileIoFailureEvent2 setChunkLength(int value) {
        a("chunk_length", Integer.toString(value));
        return this;
    }

    public FileIoFailureEvent2 setFileLength(double value) {
        a("file_length", Double.toString(value));
        return this;
    }

    @Override
    public void a(cb account) {
        // In both overloads, set before super.a.
        a("event", "camera_uploads_util.file_io_failure_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_uploads_util.file_io_failure_event");
        super.a(account, provider);
    }
}

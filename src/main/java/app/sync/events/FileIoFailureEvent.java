package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class FileIoFailureEvent extends c {
    /**
     * A null operation throws NullPointerException at toString before anything is passed on.
     */
    public FileIoFailureEvent setOperation(FileIoOperation2 operation) {
        a("operation", operation.toString());
        return this;
    }
    public FileIoFailureEvent setMessage(String message) {
        a("message", message);
        return this;
    }
    /**
     * Position and file length go through Double.toString: 0 becomes "0.0".
     */
    public FileIoFailureEvent setPosition(double position) {
        a("position", Double.toString(position));
        return this;
    }
    public FileIoFailureEvent setChunkLength(int chunkLength) {
        a("chunk_length", Integer.toString(chunkLength));
        return this;
    }
    public FileIoFailureEvent setFileLength(double fileLength) {
        a("file_length", Double.toString(fileLength));
        return this;
    }

    /**
     * Name set first in each overload.
     */
    @Override
    public void a(cb account) {
        a("event", "camup.file_io_failure_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camup.file_io_failure_event");
        super.a(account, ledgerProvider);
    }
}

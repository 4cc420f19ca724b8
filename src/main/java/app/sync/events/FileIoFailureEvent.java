/*
 * Describes a file I/O failure as a ledger event with the failed operation, a message, the
 * position, the chunk length and the file length. Numeric fields are converted to strings, and the
 * event name is added when the event is submitted.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class FileIoFailureEvent extends LedgerEvent {
    public FileIoFailureEvent setOperation(FileIoOperation2 operation) {
        // Stores the enum constant's name, e.g. READ_CHUNK; a null operation throws
        // NullPointerException here.
        put("operation", operation.toString());
        return this;
    }
    public FileIoFailureEvent setMessage(String message) {
        put("message", message);
        return this;
    }
    public FileIoFailureEvent setPosition(double position) {
        // Position and file length are doubles, so 4096 is reported as "4096.0", while chunk
        // length, an int, has no decimal part.
        put("position", Double.toString(position));
        return this;
    }
    public FileIoFailureEvent setChunkLength(int chunkLength) {
        put("chunk_length", Integer.toString(chunkLength));
        return this;
    }
    public FileIoFailureEvent setFileLength(double fileLength) {
        put("file_length", Double.toString(fileLength));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camup.file_io_failure_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camup.file_io_failure_event");
        super.submitTo(account, ledgerProvider);
    }
}

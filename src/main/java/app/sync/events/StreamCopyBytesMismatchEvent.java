/*
 * Reports a stream copy that read a different byte count than expected, as a ledger event with the
 * stream kind, the expected and actual counts, the position and the file length. Values are
 * converted to strings, and the event name is set on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class StreamCopyBytesMismatchEvent extends LedgerEvent {
    public StreamCopyBytesMismatchEvent setStreamKind(StreamKind streamKind) {
        put("stream_kind", streamKind.toString());
        return this;
    }
    public StreamCopyBytesMismatchEvent setExpectedBytesRead(int expectedBytesRead) {
        // Expected and actual counts are ints, so expecting 8192 but reading 4096 gives "8192" and
        // "4096".
        put("expected_bytes_read", Integer.toString(expectedBytesRead));
        return this;
    }
    public StreamCopyBytesMismatchEvent setActualBytesRead(int actualBytesRead) {
        put("actual_bytes_read", Integer.toString(actualBytesRead));
        return this;
    }
    public StreamCopyBytesMismatchEvent setPosition(double position) {
        // Position and file length are doubles and carry a trailing .0, e.g. "16384.0".
        put("position", Double.toString(position));
        return this;
    }
    public StreamCopyBytesMismatchEvent setFileLength(double fileLength) {
        put("file_length", Double.toString(fileLength));
        return this;
    }


    @Override
    public void submit(DbxAccount account) {
        put("event", "camup.stream_copy_bytes_mismatch_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camup.stream_copy_bytes_mismatch_event");
        super.submitTo(account, ledgerProvider);
    }
}

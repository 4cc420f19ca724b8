package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Byte counts are ints, position and length doubles: 4096 bytes read shows "4096", position 4096
 * shows "4096.0".
 */
public class StreamCopyBytesMismatchEvent extends c {
    /**
     * A null streamKind throws NullPointerException before any field is passed.
     */
    public StreamCopyBytesMismatchEvent setStreamKind(StreamKind streamKind) {
        a("stream_kind", streamKind.toString());
        return this;
    }
    public StreamCopyBytesMismatchEvent setExpectedBytesRead(int expectedBytesRead) {
        a("expected_bytes_read", Integer.toString(expectedBytesRead));
        return this;
    }
    public StreamCopyBytesMismatchEvent setActualBytesRead(int actualBytesRead) {
        a("actual_bytes_read", Integer.toString(actualBytesRead));
        return this;
    }
    public StreamCopyBytesMismatchEvent setPosition(double position) {
        a("position", Double.toString(position));
        return this;
    }
    public StreamCopyBytesMismatchEvent setFileLength(double fileLength) {
        a("file_length", Double.toString(fileLength));
        return this;
    }


    /**
     * Same event name in both overloads, set before super.
     */
    @Override
    public void a(cb account) {
        a("event", "camup.stream_copy_bytes_mismatch_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camup.stream_copy_bytes_mismatch_event");
        super.a(account, ledgerProvider);
    }
}

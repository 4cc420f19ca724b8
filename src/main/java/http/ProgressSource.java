package http;

import dalnoria.db1150200.bv.ab;
import dalnoria.db1150200.bv.f;
import dalnoria.db1150200.bv.m;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Counts bytes read through the wrapped source and reports the running total after every read,
 * including the last one.
 */
class ProgressSource extends m {
    final FileDownloadTask owner;
    final long totalBytes;
    long bytesRead = 0;

    ProgressSource(FileDownloadTask owner, ab source, long totalBytes) {
        super(source);
        this.owner = owner;
        this.totalBytes = totalBytes;
    }

    @Override
    public long a(f sink, long byteCount) throws EOFException, InterruptedIOException, ProtocolException {
        long got = super.a(sink, byteCount);
        // A result of -1 adds nothing to the count, but progress is still reported once more.
        bytesRead += (got == -1 ? 0 : got);
        owner.notifyProgress(bytesRead, totalBytes);
        return got;
    }
}

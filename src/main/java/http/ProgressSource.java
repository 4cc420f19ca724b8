/*
 * Forwards reads unchanged while counting the bytes that pass through, and after every read
 * reports the running count and the expected total to its FileDownloadTask.
 */
package http;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

class ProgressSource extends ForwardingSource {
    final FileDownloadTask owner;
    final long totalBytes;
    long bytesRead = 0;

    ProgressSource(FileDownloadTask owner, Source source, long totalBytes) {
        super(source);
        this.owner = owner;
        this.totalBytes = totalBytes;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long got = super.read(sink, byteCount);
        // At end of stream read returns -1, which adds nothing, but a report is still made, so the
        // final count is reported one extra time.
        bytesRead += (got == -1 ? 0 : got);
        owner.notifyProgress(bytesRead, totalBytes);
        return got;
    }
}

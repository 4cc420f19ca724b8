/*
 * Streams a file as an upload request body while reporting progress to
 * HttpRequestCallbacks.onUploadProgress. writeTo reads the file in pieces of at most 64 KiB and
 * flushes whenever at least that much has accumulated since the last flush. It reports progress at
 * most once per 10 ms, then makes a final report after the loop if the total has moved. The
 * content type is null, and the length is the size captured when the body was constructed.
 */
package http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import com.dropbox.sync.android.HttpRequestCallbacks;
import com.dropbox.sync.android.SyncAssert;

import java.io.IOException;
import java.io.File;

class FileRequestBody extends RequestBody {
    final ClientImpl client;
    final long contentLength;
    final File file;
    final HttpRequestCallbacks callbacks;

    FileRequestBody(ClientImpl client, long contentLength, File file, HttpRequestCallbacks callbacks) {
        this.client = client;
        this.contentLength = contentLength;
        this.file = file;
        this.callbacks = callbacks;
    }

    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);

            long totalWritten = 0L;
            long nWritten = 0L;
            long timeLastNotifiedMillis = 0L; // for rate limiting
            long bytesAtLastNotify = 0L; // for rate limiting
            long bytesAtLastFlush = 0L;
            while (true) {
                // Reads straight into the sink's buffer, with no intermediate copy, taking at most
                // 65536 bytes; -1 marks the end of the file.
                nWritten = source.read(sink.buffer(), 65536L);
                if (nWritten == -1L) break;
                totalWritten += nWritten;
                // Flushing starts once 64 KiB has built up: reads of 40000 bytes each flush at
                // 80000 and again at 160000.
                if (totalWritten - bytesAtLastFlush >= 65536L) {
                    sink.flush();
                    bytesAtLastFlush = totalWritten;
                    long nowMillis = System.nanoTime() / 1000000L;
                    // A flush within 10 ms of the last report skips only the report, because the
                    // flush bookkeeping above is already updated.
                    if (nowMillis - timeLastNotifiedMillis < 10L) continue;
                    notifyProgress(totalWritten);
                    bytesAtLastNotify = totalWritten;
                    timeLastNotifiedMillis = nowMillis;
                }
            }
            // For a 100000-byte file, the first read of 65536 may be reported, and the second read
            // of 34464 ends the loop without a flush. This check then reports 100000. An empty
            // file reports nothing.
            if (bytesAtLastNotify < totalWritten) {
                notifyProgress(totalWritten);
            }
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }

    private void notifyProgress(long bytesWritten) {
        try {
            // The total sent with each report is the length captured at construction, not the
            // file's current size.
            callbacks.onUploadProgress(bytesWritten, contentLength);
        } catch (Throwable t) {
            SyncAssert.logCallbackException(t, ClientImpl.TAG);
        }
    }
}

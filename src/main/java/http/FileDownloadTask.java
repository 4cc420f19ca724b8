/*
 * Downloads a response body into a destination file, reporting progress as bytes are read. On a
 * 2xx status the body is read through a ProgressSource and copied to the file, then onDownloadDone
 * is called. Any other status hands the whole body to onNon2xxResponse and never opens the file.
 * Every callback call is guarded so that exceptions from caller code are only logged.
 */
package http;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import com.dropbox.sync.android.HttpError;
import com.dropbox.sync.android.HttpRequestFileCallbacks;
import com.dropbox.sync.android.SyncAssert;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

final class FileDownloadTask extends BaseHttpTask implements Callback {
    private static final String TAG = FileDownloadTask.class.getName();

    private final HttpRequestFileCallbacks callbacks;
    private final File file;

    FileDownloadTask(ClientImpl client, Call call, HttpRequestFileCallbacks callbacks, File destination) {
        super(client, call);
        this.callbacks = callbacks;
        this.file = destination;
    }

    @Override
    protected void reportError(HttpError error) {
        try {
            callbacks.onTransportError(error);
        } catch (Throwable t) {
            SyncAssert.logCallbackException(t, TAG);
        }
    }

    private void notifyNon2xx(int statusCode, HashMap<String,String> headers, byte[] body) {
        try {
            callbacks.onNon2xxResponse(statusCode, headers, body);
        } catch (Throwable t) {
            SyncAssert.logCallbackException(t, TAG);
        }
    }

    /**
     * Package-private because ProgressSource calls it after every read.
     */
    void notifyProgress(long bytesRead, long totalBytes) {
        try {
            callbacks.onDownloadProgress(bytesRead, totalBytes);
        } catch (Throwable t) {
            SyncAssert.logCallbackException(t, TAG);
        }
    }

    private void notifyDone(int statusCode, HashMap<String,String> headers) {
        try {
            callbacks.onDownloadDone(statusCode, headers);
        } catch (Throwable t) {
            SyncAssert.logCallbackException(t, TAG);
        }
    }

    @Override
    protected void handleResponse(int code, HashMap<String, String> headerMap, ResponseBody body)
            throws IOException {
        // The range is inclusive, so 204 takes the file path and writes an empty file, while 304
        // is treated as non-2xx.
        if (code >= 200 && code <= 299) {
            // contentLength is -1 when the length is unknown, and that value is passed unchanged
            // as the progress total.
            long length = body.contentLength();
            BufferedSource underlying = body.source();
            BufferedSource source = Okio.buffer(new ProgressSource(this, underlying, length));
            try {
                // Okio.sink(file) opens the file through a FileOutputStream, which replaces any
                // existing contents.
                final Sink sink = Okio.sink(file);
                try {
                    source.readAll(sink);
                } finally {
                    sink.close();
                }
            } finally {
                // Closing the buffered source also closes the ProgressSource and the response
                // source beneath it; BaseHttpTask closes the body again afterwards.
                source.close();
            }
            notifyDone(code, headerMap);
        } else {
            // body.bytes() reads the entire error body into memory.
            notifyNon2xx(code, headerMap, body.bytes());
        }
    }
}

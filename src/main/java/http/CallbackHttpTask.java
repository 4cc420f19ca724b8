package http;

import dalnoria.db1150200.bh.ba;
import dalnoria.db1150200.bh.g;
import dalnoria.db1150200.bh.k;
import dalnoria.db1150200.bv.aa;
import dalnoria.db1150200.bv.j;
import dalnoria.db1150200.bv.q;

import com.dropbox.sync.android.HttpError;
import com.dropbox.sync.android.HttpRequestCallbacks;
import com.dropbox.sync.android.SyncAssert;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.util.HashMap;

/**
 * Streams a response to HttpRequestCallbacks in a fixed order: onResponse first, then onData for
 * each chunk, then onRequestComplete.
 */
final class CallbackHttpTask extends BaseHttpTask implements k {
    private static final String TAG = CallbackHttpTask.class.getName();

    private final HttpRequestCallbacks callbacks;

    CallbackHttpTask(ClientImpl client, g call, HttpRequestCallbacks callbacks) {
        super(client, call);
        this.callbacks = callbacks;
    }

    /**
     * Every callback is wrapped so that an exception thrown by the callback is logged and does not
     * propagate out of this task.
     */
    @Override
    protected void reportError(HttpError error) {
        try {
            callbacks.onTransportError(error);
        } catch (Throwable t) {
            SyncAssert.logCallbackException(t, TAG);
        }
    }

    private void notifyResponse(int statusCode, HashMap<String,String> headers) {
        try {
            callbacks.onResponse(statusCode, headers);
        } catch (Throwable t) {
            SyncAssert.logCallbackException(t, TAG);
        }
    }

    void notifyData(byte[] data) {
        try {
            callbacks.onData(data);
        } catch (Throwable t) {
            SyncAssert.logCallbackException(t, TAG);
        }
    }

    private void notifyComplete() {
        try {
            callbacks.onRequestComplete();
        } catch (Throwable t) {
            SyncAssert.logCallbackException(t, TAG);
        }
    }

    private OutputStream newOutputStream() {
        return new CallbackOutputStream(this);
    }

    @Override
    protected void handleResponse(final int statusCode, final HashMap<String, String> headerMap,
                                  final ba body)
            throws EOFException, InterruptedIOException, ProtocolException {
        // Status and headers are reported before any body bytes, for every status code.
        notifyResponse(statusCode, headerMap);
        j source = body.d();
        aa sink = q.a(newOutputStream());
        try {
            source.a(sink);
        } finally {
            // Both are closed even if copying throws. In that case notifyComplete is skipped, and
            // BaseHttpTask reports the IOException as an error instead.
            sink.close();
            source.close();
        }
        notifyComplete();
    }
}

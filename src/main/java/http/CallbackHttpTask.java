/*
 * Streams a response to HttpRequestCallbacks in three steps: the status and headers first, then
 * the body bytes in chunks through onData, then onRequestComplete. Every call into the callbacks
 * object is wrapped so that a Throwable thrown by caller code is logged through SyncAssert rather
 * than propagating into OkHttp's callback thread. Transport failures arrive through reportError,
 * which BaseHttpTask calls.
 */
package http;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import com.dropbox.sync.android.HttpError;
import com.dropbox.sync.android.HttpRequestCallbacks;
import com.dropbox.sync.android.SyncAssert;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

final class CallbackHttpTask extends BaseHttpTask implements Callback {
    private static final String TAG = CallbackHttpTask.class.getName();

    private final HttpRequestCallbacks callbacks;

    CallbackHttpTask(ClientImpl client, Call call, HttpRequestCallbacks callbacks) {
        super(client, call);
        this.callbacks = callbacks;
    }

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

    /**
     * Package-private because CallbackOutputStream calls it once for each chunk that the body copy
     * writes.
     */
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
                                  final ResponseBody body)
            throws IOException {
        notifyResponse(statusCode, headerMap);
        BufferedSource source = body.source();
        Sink sink = Okio.sink(newOutputStream());
        try {
            // Each write that the sink emits reaches CallbackOutputStream and so onData. If
            // reading throws, the IOException goes up to BaseHttpTask.onResponse, which reports a
            // transport error, and notifyComplete is skipped.
            source.readAll(sink);
        } finally {
            sink.close();
            source.close();
        }
        notifyComplete();
    }
}

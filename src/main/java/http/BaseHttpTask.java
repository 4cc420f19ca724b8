/*
 * Adapts an OkHttp Call to the HttpTask interface, with the task acting as the Call's own
 * asynchronous Callback. start enqueues the call unless the owning ClientImpl has already shut
 * down, in which case it reports a CANCELED error instead. OkHttp then invokes either onFailure or
 * onResponse. These turn IO exceptions into HttpError values and pass the status, headers and body
 * to the subclass's handleResponse. The volatile state field is written by start and the
 * callbacks, while cancellation is always read from the call itself.
 */
package http;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.HttpError;
import com.dropbox.sync.android.HttpErrorType;
import com.dropbox.sync.android.HttpTask;
import com.dropbox.sync.android.HttpTaskState;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import javax.net.ssl.SSLException;

/**
 * Generic adapter for tasks we start.
 *
 * <p>Subclasses must implement handleResponse and reportError.</p>
 */
abstract class BaseHttpTask extends HttpTask implements Callback {
    private static final String TAG = BaseHttpTask.class.getName();

    private final ClientImpl client;
    private final Call call;
    /**
     * Volatile because start writes it on the caller's thread, while onFailure and onResponse
     * write it on the threads OkHttp uses for enqueued calls.
     */
    private volatile HttpTaskState state = HttpTaskState.NOT_STARTED;

    BaseHttpTask(ClientImpl client, Call call) {
        this.client = client;
        this.call = call;
    }

    @Override
    public final void start() {
        boolean reportShutdown = false;

        // The shutdown check and call.enqueue run under the client lock, which keeps them atomic with
        // ClientImpl.shutdown because it is synchronized on the same object.
        synchronized (client) {
            if (client.isShutdown()) {
                state = HttpTaskState.CANCELED;
                reportShutdown = true;
            } else {
                call.enqueue(this);
                state = HttpTaskState.RUNNING;
            }
        }

        // reportError runs after the synchronized block so subclass callbacks are never invoked
        // while the client lock is held.
        if (reportShutdown) {
            reportError(new HttpError(HttpErrorType.CANCELED, "HttpClient shut down"));
        }
    }

    @Override
    public final void cancel() {
        call.cancel();
    }

    /**
     * call.isCanceled() takes precedence, so the task reads as CANCELED even after state was set to RUNNING
     * or COMPLETED.
     */
    @Override
    public final HttpTaskState getState() {
        if (call.isCanceled()) {
            return HttpTaskState.CANCELED;
        } else {
            return state;
        }
    }

    private HttpError toHttpError(IOException e) {
        HttpError error;
        // When call.isCanceled() is true, any IO failure is reported as CANCELED and is not logged.
        if (call.isCanceled()) {
            error = new HttpError(HttpErrorType.CANCELED, "request canceled");
        } else {
            CoreLogger.getInstance().logWarningWithThrowable(TAG, "HTTP exception: ", e);
            HttpErrorType errorType;
            // Each exception type maps to its own error type. For example, a
            // SocketTimeoutException becomes TIMEOUT, while an IOException of any other kind, such
            // as an UnknownHostException, falls through to NETWORK.
            if (e instanceof SocketTimeoutException) {
                errorType = HttpErrorType.TIMEOUT;
            } else if (e instanceof ConnectException) {
                errorType = HttpErrorType.NO_CONNECTION;
            } else if (e instanceof SSLException) {
                errorType = HttpErrorType.SSL;
            } else {
                errorType = HttpErrorType.NETWORK;
            }
            error = new HttpError(errorType, e.toString());
        }
        return error;
    }

    @Override
    public final void onFailure(Request r, IOException e) {
        reportError(toHttpError(e));
        // State becomes COMPLETED only after reportError returns, so getState polled from inside
        // the callback still reads RUNNING.
        state = HttpTaskState.COMPLETED;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResponse(Response response) {
        // Headers that repeat a name collapse to one entry, and put keeps the last value, so with
        // two Set-Cookie headers the map holds only the second.
        HashMap<String, String> headerMap = new HashMap<String, String>();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            headerMap.put(headers.name(i), headers.value(i));
        }

        // The inner finally closes the body even when handleResponse throws. An IOException from
        // handling or closing is reported as an error, and the outer finally marks the task
        // COMPLETED on every path.
        try {
            ResponseBody body = response.body();
            try {
                handleResponse(response.code(), headerMap, body);
            } finally {
                body.close();
            }
        } catch (IOException e) {
            reportError(toHttpError(e));
        } finally {
            state = HttpTaskState.COMPLETED;
        }
    }

    protected abstract void handleResponse(final int statusCode, final HashMap<String, String> headerMap,
                                  final ResponseBody body) throws IOException;

    protected abstract void reportError(HttpError error);
}

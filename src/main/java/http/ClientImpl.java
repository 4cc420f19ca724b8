/*
 * Builds OkHttp requests and wraps each resulting Call in a task that is returned unstarted.
 * Byte-array requests and file uploads go to CallbackHttpTask, and downloads go to
 * FileDownloadTask. Every request carries the configured base headers and then the per-call
 * headers, and is tagged with this instance so that shutdown can cancel outstanding calls with
 * client.cancel(this). The shutdown flag is guarded by this object's monitor, which
 * BaseHttpTask.start also locks. A task therefore either enqueues before shutdown, and is then
 * canceled by tag, or sees the flag and reports CANCELED.
 */
package http;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import com.dropbox.sync.android.HttpClient;
import com.dropbox.sync.android.HttpConfig;
import com.dropbox.sync.android.HttpRequestCallbacks;
import com.dropbox.sync.android.HttpRequestFileCallbacks;
import com.dropbox.sync.android.HttpTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * This instance is passed to the request builder for every request and to client.cancel on shutdown.
 */
final class ClientImpl extends HttpClient {
    static final String TAG = ClientImpl.class.getName();

    private final OkHttpClient client;
    /**
     * A raw Map from the config; buildRequest casts its entries to String pairs.
     */
    private final Map baseHeaders;
    private boolean shutdown = false;

    ClientImpl(OkHttpClient client, HttpConfig config) {
        this.client = client;

        if (config.getTimeoutMilliseconds() != null) {
            // This mutates the client that was passed in. A null timeout leaves the client's
            // existing timeouts in place.
            applyTimeouts(this.client, config.getTimeoutMilliseconds());
        }

        this.baseHeaders = config.getBaseHeaders();
    }

    private static void applyTimeouts(OkHttpClient clientToMutate, long milliseconds) {
        // One value is used for connect, read and write alike.
        clientToMutate.setConnectTimeout(milliseconds, TimeUnit.MILLISECONDS);
        clientToMutate.setReadTimeout(milliseconds, TimeUnit.MILLISECONDS);
        clientToMutate.setWriteTimeout(milliseconds, TimeUnit.MILLISECONDS);
    }

    private Request.Builder buildRequest(String url, Map additionalHeaders) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.tag(this);
        if (baseHeaders != null) {
            for (Map.Entry<String, String> entry: (Set<Map.Entry<String, String>>)baseHeaders.entrySet()) {
                // builder.header replaces any earlier value with the same name, so per-call
                // headers, added afterwards, override base headers with that name.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // Unlike baseHeaders, additionalHeaders is iterated without a null check, so callers must
        // pass a map.
        for (Map.Entry<String, String> entry: (Set<Map.Entry<String, String>>)additionalHeaders.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    private Request buildRequestWithBody(String url, Map headers, byte[] body) {
        Request.Builder builder = buildRequest(url, headers);
        // Any non-null body, even an empty array, makes a POST with no content type; a null body
        // makes a GET.
        if (body != null) {
            return builder.post(RequestBody.create(null, body)).build();
        } else {
            return builder.get().build();
        }
    }

    @Override
    public HttpTask request(String url, HashMap headers, byte[] body, final HttpRequestCallbacks callbacks) {
        final Request request = buildRequestWithBody(url, headers, body);
        final Call call = client.newCall(request);
        return new CallbackHttpTask(this, call, callbacks);
    }

    @Override
    public HttpTask getToFile(String url, HashMap headers, String destinationPath,
                              HttpRequestFileCallbacks callbacks) {
        final Request request = buildRequest(url, headers).get().build();
        final Call call = client.newCall(request);
        return new FileDownloadTask(this, call, callbacks, new File(destinationPath));
    }

    @Override
    public HttpTask putFile(String url, HashMap headers, String sourcePath,
                            HttpRequestCallbacks callbacks) {
        File sourceFile = new File(sourcePath);
        // The size is read once here. It becomes both the Content-Length and the total reported
        // with upload progress.
        long size = sourceFile.length();
        // The same callbacks object receives upload progress through FileRequestBody and the
        // response through CallbackHttpTask.
        RequestBody body = new FileRequestBody(this, size, sourceFile, callbacks);
        final Request request = buildRequest(url, headers).put(body).build();
        final Call call = client.newCall(request);
        return new CallbackHttpTask(this, call, callbacks);
    }

    @Override
    public HttpTask requestWithCustomTimeout(String url, HashMap headers,
                                             byte[] body, int timeoutMillis,
                                             HttpRequestCallbacks callbacks) {
        // The custom timeout is set on customClient, obtained from client.clone(), not on client
        // itself.
        OkHttpClient customClient = client.clone();
        // The int timeout is widened to long, and the single value applies to connect, read and
        // write on the cloned client only.
        applyTimeouts(customClient, timeoutMillis);
        Request request = buildRequestWithBody(url, headers, body);
        final Call call = customClient.newCall(request);
        // The task still references this ClientImpl, so start checks this instance's shutdown flag
        // even though the call comes from the clone.
        return new CallbackHttpTask(this, call, callbacks);
    }

    @Override
    public synchronized void shutdown() {
        // Tasks started after this point are stopped by start's check, and calls already enqueued
        // are canceled through their tag.
        shutdown = true;
        client.cancel(this);
    }

    synchronized boolean isShutdown() {
        return shutdown;
    }
}

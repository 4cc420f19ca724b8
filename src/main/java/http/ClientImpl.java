package http;

import dalnoria.db1150200.bh.an;
import dalnoria.db1150200.bh.as;
import dalnoria.db1150200.bh.au;
import dalnoria.db1150200.bh.av;
import dalnoria.db1150200.bh.g;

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
 * This instance is passed to the request builder for every request and to client.a on shutdown.
 */
final class ClientImpl extends HttpClient {
    static final String TAG = ClientImpl.class.getName();

    private final an client;
    private final Map baseHeaders;
    private boolean shutdown = false;

    ClientImpl(an client, HttpConfig config) {
        this.client = client;

        // Timeouts are applied only when the config sets one; otherwise the client keeps the
        // settings it came with.
        if (config.getTimeoutMilliseconds() != null) {
            applyTimeouts(this.client, config.getTimeoutMilliseconds());
        }

        this.baseHeaders = config.getBaseHeaders();
    }

    /**
     * Applies one millisecond value to all three timeout setters, changing the given client in
     * place.
     */
    private static void applyTimeouts(an clientToMutate, long milliseconds) {
        clientToMutate.a(milliseconds, TimeUnit.MILLISECONDS);
        clientToMutate.b(milliseconds, TimeUnit.MILLISECONDS);
        clientToMutate.c(milliseconds, TimeUnit.MILLISECONDS);
    }

    /**
     * Base headers are added before per-call headers. additionalHeaders must not be null, while
     * baseHeaders may be.
     */
    private au buildRequest(String url, Map additionalHeaders) {
        au builder = new au();
        builder.a(url);
        builder.a(this);
        if (baseHeaders != null) {
            for (Map.Entry<String, String> entry: (Set<Map.Entry<String, String>>)baseHeaders.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry: (Set<Map.Entry<String, String>>)additionalHeaders.entrySet()) {
            builder.a(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    private as buildRequestWithBody(String url, Map headers, byte[] body) {
        au builder = buildRequest(url, headers);
        // A null body takes the other builder path rather than becoming an empty byte array.
        if (body != null) {
            return builder.a(av.a(null, body)).b();
        } else {
            return builder.a().b();
        }
    }

    @Override
    public HttpTask request(String url, HashMap headers, byte[] body, final HttpRequestCallbacks callbacks) {
        final as request = buildRequestWithBody(url, headers, body);
        final g call = client.a(request);
        return new CallbackHttpTask(this, call, callbacks);
    }

    @Override
    public HttpTask getToFile(String url, HashMap headers, String destinationPath,
                              HttpRequestFileCallbacks callbacks) {
        // Downloads never send a body.
        final as request = buildRequest(url, headers).a().b();
        final g call = client.a(request);
        return new FileDownloadTask(this, call, callbacks, new File(destinationPath));
    }

    @Override
    public HttpTask putFile(String url, HashMap headers, String sourcePath,
                            HttpRequestCallbacks callbacks) {
        File sourceFile = new File(sourcePath);
        // The length is taken now, before the upload starts. File.length gives 0 if the file does
        // not exist.
        long size = sourceFile.length();
        av body = new FileRequestBody(this, size, sourceFile, callbacks);
        final as request = buildRequest(url, headers).b(body).b();
        final g call = client.a(request);
        return new CallbackHttpTask(this, call, callbacks);
    }

    @Override
    public HttpTask requestWithCustomTimeout(String url, HashMap headers,
                                             byte[] body, int timeoutMillis,
                                             HttpRequestCallbacks callbacks) {
        // The custom timeout is set on customClient, obtained from client.y(), not on client
        // itself.
        an customClient = client.y();
        applyTimeouts(customClient, timeoutMillis);
        as request = buildRequestWithBody(url, headers, body);
        final g call = customClient.a(request);
        return new CallbackHttpTask(this, call, callbacks);
    }

    @Override
    public synchronized void shutdown() {
        shutdown = true;
        client.a(this);
    }

    synchronized boolean isShutdown() {
        return shutdown;
    }
}

/*
 * Lets native code perform HTTP requests through JNI: buffered GET and POST, a streaming POST, a
 * download to a file and an upload from a file. Each JNI entry point passes its work to a private
 * worker, and if that worker throws, the entry point reports an analytics error event, sets a core
 * error code and returns null. The workers put the User-Agent header first, take a client from the
 * connection manager, record timing metrics and close what they open. Once httpShutDown has set
 * the shutdown flag, later failures are classified as cancellations rather than errors.
 */
package com.dropbox.sync.android;

import android.net.Uri;

import carousel.analytics.http.HttpErrorEvent;
import carousel.analytics.http.HttpMethod;
import carousel.analytics.http.HttpRequestEvent;

import com.dropbox.sync.android.annotations.JniAccess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

/**
 * Class that provides the HTTP api used by native code.  Each method performs an HTTP
 * request and receives an HTTP response.
 */
@JniAccess
class NativeHttp {
    private static final String TAG = NativeHttp.class.getName();

    static {
        // The native library must be loaded before nativeClassInit is called, because a native
        // method cannot be invoked until its library is loaded.
        NativeLib.ensureLoaded();
        nativeClassInit();
    }

    private final CoreLogger logger;
    private final NativeEnv env;
    private final ConnectionManager connectionManager;
    /**
     * Nothing is ever written to or read from this array. The workers only use its length to
     * allocate their own copy buffer, so separate requests never share one.
     */
    private final byte[] buffer;

    /**
     * Only read and written through the synchronized setShutdown and isShutdown, so request
     * threads classifying an error see a shutdown set on another thread.
     */
    private boolean shutdownRequested = false;

    /**
     * Every field is left null. The request paths dereference logger, connectionManager and
     * buffer, so they cannot run on an instance built this way.
     */
    NativeHttp() {
        logger = null;
        env = null;
        connectionManager = null;
        buffer = null;
    }

    /**
     * Each instance gets its own logger and its own connection manager. The native environment is
     * kept so the User-Agent can be read from its config on each request.
     */
    @JniAccess
    NativeHttp(NativeEnv env) {
        logger = new CoreLogger();
        this.env = env;
        this.connectionManager = new ConnectionManagerImpl();
        // Its 64 KiB (65536-byte) length sets the size of the buffer that each request allocates.
        buffer = new byte[65536];
    }

    /**
     * The flag is set before the connection manager is shut down, so requests that fail because of
     * the shutdown are classified as SHUTDOWN. Any Throwable is caught and logged, so nothing
     * propagates back into the native caller.
     */
    @JniAccess
    private void httpShutDown() {
        try {
            setShutdown(true);
            connectionManager.shutDown();
        } catch (Throwable t) {
            ErrorLogger.logException(t, logger, TAG);
        }
    }

    /**
     * Perform an HTTP GET, or a POST if a body is given, and return the whole response.
     *
     * @param url request URL
     * @param headerKeys the request header names
     * @param headerVals the request header values
     * @param body request bytes if non-null, making this a POST, not a GET
     * @return response HTTP status code and bytes
     */
    @JniAccess
    private NativeHttpResponse httpRequest(String url, String[] headerKeys, String[] headerVals,
            byte[] body, int transferTimeoutSecs) {
        // A null body selects GET and a non-null body selects POST. The same test picks the method
        // label if the request fails.
        try {
            return body != null
                    ? postRequest(url, headerKeys, headerVals, body, transferTimeoutSecs)
                    : getRequest(url, headerKeys, headerVals, transferTimeoutSecs);
        } catch (Throwable t) {
            reportError(url, body == null
                    ? HttpMethod.HTTP_METHOD_GET
                    : HttpMethod.HTTP_METHOD_POST, t
            );
        }
        // Reached only after a failure has been reported, so native code sees null as the failure
        // signal.
        return null;
    }

    /**
     * Sends the POST and reads only the status and headers. The open connection, body stream,
     * client and unfinished metric are handed to the returned NativeHttpStreamingResponse, which
     * from then on is responsible for closing them and reporting.
     */
    private NativeHttpStreamingResponse postStreaming(String url, String[] headerKeys, String[] headerVals,
                                                  byte[] body, int transferTimeoutSecs)
            throws IOException {
        logger.debug(TAG, "Sending HTTP POST");

        HttpRequestEvent metric = new HttpRequestEvent()
                .setMethod(HttpMethod.HTTP_METHOD_POST)
                .setStreaming(true)
                .setUrl(Uri.parse(url).buildUpon().query("").build().toString())
                .setRequestSize(body.length)
                .markStart();

        ArrayList<HttpHeader> headers = buildHeaders(headerKeys, headerVals);
        // Appended after the caller's headers, so the list is User-Agent, then the caller's
        // headers, then Content-Type.
        headers.add(new HttpHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8"));

        HttpClient httpClient = connectionManager.getClient();
        HttpConnection connection = null;
        InputStream connectionIn = null;
        try {
            metric.markConnectStart();
            connection = httpClient.openPost(url, headers, body.length, transferTimeoutSecs);

            // The client's lock is held only while the body bytes are written. putFile passes the
            // same lock to its file copy.
            httpClient.getLock().lock();
            try {
                connection.output.write(body);
            }
            finally {
                httpClient.getLock().unlock();
            }

            metric.markRequestSent();
            metric.markResponseWaitStart();

            // Blocks until the status line and headers arrive. The body is left as an open stream
            // for the caller to read.
            HttpResponseData responseData = connection.getResponse();
            connectionIn = responseData.body;

            logger.debug(TAG, "HTTP POST status " + responseData.statusCode);
            metric.setStatusCode(responseData.statusCode)
                    .setServerResponseTime(serverResponseTime(responseData))
                    .setRequestId(requestId(responseData))
                    .setContentLength(contentLength(responseData));
            // Return the stream
            return new NativeHttpStreamingResponse(
                    responseData.statusCode,
                    connectionIn,
                    connection,
                    httpClient,
                    metric);
        } catch (Throwable t) {
            // An exception was raised, so we have some cleanup to do!
            metric.finish().report((RequestCallback) null);
            // On failure no response object takes ownership, so the metric is reported unfinished
            // and the connection, stream and client are closed here before the Throwable is
            // rethrown to httpStreamingRequest.
            StreamUtils.closeQuietly(connection, connectionIn, httpClient);
            throw t;
        }
    }

    /**
     * Only POST is streamed. With a null body no request is sent: a NotImplementedException is
     * reported as a GET error and null is returned.
     */
    @JniAccess
    private NativeHttpStreamingResponse httpStreamingRequest(String url, String[] headerKeys,
                                                             String[] headerVals, byte[] body,
                                                             int transferTimeoutSecs) {
        try {
            if (body != null) {
                return postStreaming(url, headerKeys, headerVals, body, transferTimeoutSecs);
            } else {
                reportError(url, HttpMethod.HTTP_METHOD_GET,
                        new NotImplementedException("doGetStreaming not yet implemented")
                );
            }
        } catch (Throwable t) {
            reportError(url, body == null
                    ? HttpMethod.HTTP_METHOD_GET
                    : HttpMethod.HTTP_METHOD_POST, t
            );
        }
        return null;
    }

    /**
     * Retrieve and save an HTTP response off to a disk file.
     *
     * @param url request URL
     * @param headerKeys the request header names
     * @param headerVals the request header values
     * @param toFilePath the full path of the file to save the response
     * @return response HTTP status code and bytes
     */
    @JniAccess
    private NativeHttpResponse httpGetToFile(String url, String[] headerKeys, String[] headerVals,
            String toFilePath, long progressToken) {
        // Failures are labelled GET_TO_FILE, which keeps them apart from plain GETs in error
        // reports.
        try {
            return getToFile(url, headerKeys, headerVals, toFilePath, progressToken);
        } catch (Throwable t) {
            reportError(url, HttpMethod.HTTP_METHOD_GET_TO_FILE, t);
        }
        return null;
    }

    /**
     * Send the contents of a disk file as an HTTP PUT.
     *
     * @param url request URL
     * @param headerKeys the request header names
     * @param headerVals the request header values
     * @param fromFilePath the full path of the file to send
     * @return response HTTP status code and bytes
     */
    @JniAccess
    private NativeHttpResponse httpPutFile(String url, String[] headerKeys, String[] headerVals,
            String fromFilePath, long progressToken) {
        try {
            return putFile(url, headerKeys, headerVals, fromFilePath, progressToken);
        } catch (Throwable t) {
            reportError(url, HttpMethod.HTTP_METHOD_PUT_FILE, t);
        }
        return null;
    }

    /**
     * Gives the label used in log lines. Any enum constant without a case falls back to its
     * constant name.
     */
    private String methodName(HttpMethod method) {
        switch (method) {
            case HTTP_METHOD_GET:
                return "GET";
            case HTTP_METHOD_POST:
                return "POST";
            case HTTP_METHOD_PUT_FILE:
                return "PUT-file";
            case HTTP_METHOD_GET_TO_FILE:
                return "GET-to-file";
            default:
                return method.name();
        }
    }

    /**
     * Reports each failure to two places: an analytics HttpErrorEvent, with the URL query removed
     * and the cause's class and message when there is a cause, and then the core error code.
     */
    private void reportError(String requestURL, HttpMethod method, Throwable t) {
        HttpErrorEvent request = new HttpErrorEvent()
                .setMethod(method)
                .setUrl(Uri.parse(requestURL).buildUpon().query("").build().toString())
                .setErrorClass(t.getClass().getName())
                .setErrorMessage(t.getMessage());
        if (t.getCause() != null) {
            request.setCauseClass(t.getCause().getClass().getName());
            request.setCauseMessage(t.getCause().getMessage());
        }
        request.report((RequestCallback) null);

        // Classifying the error and setting the code are guarded, so a failure here is only logged
        // and cannot escape into the entry point's catch block.
        try {
            String methodName = methodName(method);
            ErrorInfo errorInfo = classifyError(methodName, t);
            if (errorInfo.type == ErrorType.SHUTDOWN) {
                CoreLogger.setErrorCode(errorInfo.type.getCode(), errorInfo.subcode, "HTTP request canceled.");
            } else {
                // The message is the exception class name plus its message when it has one, for
                // example "java.net.ConnectException: refused", or just
                // "java.net.ConnectException" when the message is null.
                CoreLogger.setErrorCode(errorInfo.type.getCode(), errorInfo.subcode, t.getClass().getName() +
                        ((t.getMessage() == null) ? "" : ": " + t.getMessage()));
            }
        } catch (Throwable t2) {
            logger.error(TAG, "Failed to set error code: ", t2);
        }
    }

    /**
     * Maps a failure to an error type and subcode. With the shutdown flag set, any Throwable gives
     * SHUTDOWN/1. Otherwise a non-IOException gives INTERNAL/3. An IOException starts as
     * NETWORK/2. The System and Network wrappers are peeled off in that order, and a specific
     * inner type can then override the result. For example, NetworkIOException wrapping
     * ConnectException gives CONNECTION/1, SystemIOException wrapping a plain IOException gives
     * SYSTEM/2, and a bare SSLException gives SSL/2.
     */
    private ErrorInfo classifyError(String httpMethod, Throwable t) {
        if (isShutdown()) {
            logger.info(TAG, httpMethod + " request canceled: " + t.getClass().getName() + ": " + t.getMessage());
            return new ErrorInfo(ErrorType.SHUTDOWN, 1);
        } else {
            logger.warn(TAG, httpMethod + " failed: " + t.getClass().getName() + ": " + t.getMessage());
            // Runtime exceptions and errors point to a coding fault, so they are also passed to
            // ErrorLogger along with the warning.
            if (t instanceof RuntimeException || t instanceof Error) {
                // We caught a coding/error condition.
                ErrorLogger.logException(t, logger, TAG);
            }
            if (!(t instanceof IOException)) {
                return new ErrorInfo(ErrorType.INTERNAL, 3);
            } else {
                IOException ex = (IOException)t;
                ErrorType errorType = ErrorType.NETWORK;
                int errorSubtype = 2;
                if (ex instanceof SystemIOException || ex instanceof SystemIOFailure) {
                    errorType = ErrorType.SYSTEM;
                    ex = ((WrappedIOException)ex).getWrapped();
                }
                if (ex instanceof NetworkIOException || ex instanceof NetworkIOFailure) {
                    errorType = ErrorType.NETWORK;
                    ex = ((WrappedIOException)ex).getWrapped();
                    errorSubtype = 1;
                }
                if (ex instanceof SocketTimeoutException) {
                    errorType = ErrorType.TIMEOUT;
                    errorSubtype = 1;
                } else if (ex instanceof ConnectException) {
                    errorType = ErrorType.CONNECTION;
                    errorSubtype = 1;
                } else if (ex instanceof SSLException) {
                    errorType = ErrorType.SSL;
                    errorSubtype = 2;
                }
                return new ErrorInfo(errorType, errorSubtype);
            }
        }
    }

    /**
     * The capacity leaves room for the User-Agent header, which always comes first. headerVals
     * must be at least as long as headerKeys, or the loop throws ArrayIndexOutOfBoundsException.
     * Extra values are ignored.
     */
    private ArrayList<HttpHeader> buildHeaders(String[] headerKeys, String[] headerVals) {
        ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>(headerKeys.length + 1);
        headers.add(userAgentHeader());
        for (int i = 0; i < headerKeys.length; ++i) {
            headers.add(new HttpHeader(headerKeys[i], headerVals[i]));
        }
        return headers;
    }

    /**
     * Like postStreaming, but the whole response body is read into memory before returning.
     * Setting metric to null after a successful report stops the finally block from reporting it a
     * second time.
     */
    private NativeHttpResponse postRequest(String url, String[] headerKeys, String[] headerVals,
            byte[] body, int transferTimeoutSecs) throws IOException {
        logger.debug(TAG, "Sending HTTP POST");

        HttpRequestEvent metric = new HttpRequestEvent()
                .markStart()
                .setMethod(HttpMethod.HTTP_METHOD_POST)
                .setStreaming(false)
                .setUrl(Uri.parse(url).buildUpon().query("").build().toString())
                .setRequestSize(body.length);

        ArrayList<HttpHeader> headers = buildHeaders(headerKeys, headerVals);
        headers.add(new HttpHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8"));

        HttpClient httpClient = connectionManager.getClient();
        InputStream connectionIn = null;
        ByteArrayOutputStream out = null;
        HttpConnection connection = null;
        try {
            metric.markConnectStart();

            connection = httpClient.openPost(url, headers, body.length, transferTimeoutSecs);
            out = new ByteArrayOutputStream();

            httpClient.getLock().lock();
            try {
                connection.output.write(body);
            }
            finally {
                httpClient.getLock().unlock();
            }

            metric.markRequestSent();
            metric.markResponseWaitStart();

            HttpResponseData responseData = connection.getResponse();
            metric.setStatusCode(responseData.statusCode)
                    .setServerResponseTime(serverResponseTime(responseData))
                    .setRequestId(requestId(responseData))
                    .setContentLength(contentLength(responseData));

            connectionIn = responseData.body;
            // Copies with a fresh buffer and no progress listener, until the stream ends.
            StreamUtils.copy(connectionIn, out, new byte[buffer.length], null);

            metric.markResponseReceived();

            byte[] result = out.toByteArray();

            logger.debug(TAG, "HTTP POST status " + responseData.statusCode);

            metric.finish()
                    .setResponseSize(result.length)
                    .report((RequestCallback) null);

            // do this so the finally block doesn't update the metrics again
            metric = null;

            return new NativeHttpResponse(responseData.statusCode, result);
        }
        finally {
            // Was an exception raised, then we have some cleanup to do!
            if (metric != null) {
                metric.finish().report((RequestCallback) null);
            }

            // Runs on success too. Closing is harmless by then because the body is already in the
            // byte array.
            StreamUtils.closeQuietly(connection, out, connectionIn, httpClient);
        }
    }

    /**
     * No connect-start mark and no Content-Type are set here, because httpClient.get opens the
     * connection, sends the request and returns the headers in one call.
     */
    private NativeHttpResponse getRequest(String url, String[] headerKeys, String[] headerVals,
            int transferTimeoutSecs) throws IOException {
        logger.debug(TAG, "Sending HTTP GET");

        HttpRequestEvent metric = new HttpRequestEvent()
                .markStart()
                .setMethod(HttpMethod.HTTP_METHOD_GET)
                .setStreaming(false)
                .setUrl(Uri.parse(url).buildUpon().query("").build().toString());

        ArrayList<HttpHeader> headers = buildHeaders(headerKeys, headerVals);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HttpClient httpClient = connectionManager.getClient();
        InputStream connectionIn = null;

        try {
            HttpResponseData responseData = httpClient.get(url, headers, transferTimeoutSecs);

            metric.setStatusCode(responseData.statusCode)
                    .setServerResponseTime(serverResponseTime(responseData))
                    .setRequestId(requestId(responseData))
                    .setContentLength(contentLength(responseData));

            connectionIn = responseData.body;
            StreamUtils.copy(connectionIn, out, new byte[buffer.length], null);

            byte[] result = out.toByteArray();
            logger.debug(TAG, "HTTP GET status " + responseData.statusCode);

            metric.finish()
                    .setResponseSize(result.length)
                    .report((RequestCallback) null);

            // Cleared so the finally block does not report the metric again as a failure.
            metric = null;

            return new NativeHttpResponse(responseData.statusCode, result);
        }
        finally {
            if (metric != null) {
                metric.finish().report((RequestCallback) null);
            }

            // There is no separate connection object on this path, so only the buffers, stream and
            // client are closed.
            StreamUtils.closeQuietly(out, connectionIn, httpClient);
        }
    }

    /**
     * Takes the first Content-Length value, so "2048" becomes 2048, and returns -1 when the header
     * is absent. A value that is not a number throws NumberFormatException. Because that is not an
     * IOException, the request is then classified as INTERNAL.
     */
    private static long contentLength(HttpResponseData responseData) {
        return responseData.headers.containsKey("Content-Length")
                ? Long.parseLong(responseData.headers.get("Content-Length").get(0))
                : -1;
    }

    /**
     * Returns the first header value, or null when the header is absent.
     */
    private static String serverResponseTime(HttpResponseData responseData) {
        return responseData.headers.containsKey("X-Server-Response-Time")
                ? responseData.headers.get("X-Server-Response-Time").get(0)
                : null;
    }

    private static String requestId(HttpResponseData responseData) {
        return responseData.headers.containsKey("X-Dropbox-Request-ID")
                ? responseData.headers.get("X-Dropbox-Request-ID").get(0)
                : null;
    }

    /**
     * Records no metrics. Only a 200 response is written to savePath, with progress reported
     * against progressToken, and its response carries null bytes. Any other status leaves the file
     * alone and returns the body in memory.
     */
    private NativeHttpResponse getToFile(String url, String[] headerKeys, String[] headerVals,
            String savePath, long progressToken) throws IOException {
        logger.debug(TAG, "Sending HTTP GET");

        ArrayList<HttpHeader> headers = buildHeaders(headerKeys, headerVals);

        HttpClient httpClient = connectionManager.getClient();
        InputStream connectionIn = null;
        ByteArrayOutputStream out = null;

        try {
            HttpResponseData responseData = httpClient.get(url, headers, -1);
            connectionIn = responseData.body;
            byte[] buffer = new byte[this.buffer.length];

            byte[] result;
            if (HttpURLConnection.HTTP_OK == responseData.statusCode) {
                // This is -1 when there is no Content-Length, and the listener receives it as the
                // total.
                final long total = contentLength(responseData);
                StreamUtils.copyToFile(connectionIn, new File(savePath), buffer, new DownloadProgressListener(this, progressToken, total));
                result = null;
                // Kept null on this branch so the finally block closes only the stream and the
                // client.
                out = null;
                logger.debug(TAG, "HTTP GET status " + responseData.statusCode);
            } else {
                out = new ByteArrayOutputStream();
                StreamUtils.copy(connectionIn, out, buffer, null);
                result = out.toByteArray();
                logger.debug(TAG, "HTTP GET status " + responseData.statusCode);
            }
            return new NativeHttpResponse(responseData.statusCode, result);
        }
        finally {
            StreamUtils.closeQuietly(out, connectionIn, httpClient);
        }
    }

    /**
     * Uploads the file from offset 0 with Long.MAX_VALUE as the limit, so the whole file is sent,
     * holding the client lock during writes. The inner finally closes the connection once the
     * response headers are in. The body is then copied, its streams are closed, and the outer
     * finally closes the client.
     */
    private NativeHttpResponse putFile(String url, String[] headerKeys, String[] headerVals,
                                       String filePath, long progressToken)
            throws IOException {
        logger.debug(TAG, "Sending HTTP PUT");

        ArrayList<HttpHeader> headers = buildHeaders(headerKeys, headerVals);
        headers.add(new HttpHeader("Content-Type", "application/octet-stream"));

        HttpClient httpClient = connectionManager.getClient();
        try {
            byte[] buffer = new byte[this.buffer.length];
            HttpConnection conn = httpClient.openPut(url, headers, -1, -1);
            HttpResponseData responseData;
            InputStream connectionIn;
            try {
                File file = new File(filePath);
                // java.io.File.length returns 0 for a missing file, so the upload listener would
                // then see a total of 0.
                final long size = file.length();
                StreamUtils.copyFromFile(file, conn.output, buffer, 0, Long.MAX_VALUE,
                        new UploadProgressListener(this, progressToken, size), httpClient.getLock());

                responseData = conn.getResponse();
                connectionIn = responseData.body;
            } finally {
                conn.close();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                StreamUtils.copy(connectionIn, out, buffer, null);
                byte[] result = out.toByteArray();
                logger.debug(TAG, "HTTP PUT status " + responseData.statusCode);
                return new NativeHttpResponse(responseData.statusCode, result);
            } finally {
                StreamUtils.closeQuietly(out, connectionIn);
            }
        } finally {
            httpClient.close();
        }
    }

    /**
     * The User-Agent is read from the environment config on every request, so a change to the
     * config applies to the next request.
     */
    private HttpHeader userAgentHeader() {
        return new HttpHeader("User-Agent", env.getConfig().userAgent);
    }

    private synchronized void setShutdown(boolean shutdown) {
        shutdownRequested = shutdown;
    }

    private synchronized boolean isShutdown() {
        return shutdownRequested;
    }

    private static native void nativeClassInit();
    static native void nativeUpdateFileProgress(long bytesTransferred, long totalBytes, long progressToken);

    /**
     * Holds the status code and body bytes that native code reads. responseBytes is null after a
     * successful download to a file.
     */
    @JniAccess
    static class NativeHttpResponse {
        @JniAccess
        public final int responseCode;
        @JniAccess
        public final byte[] responseBytes;

        NativeHttpResponse(int responseCode, byte[] responseBytes) {
            this.responseCode = responseCode;
            this.responseBytes = responseBytes;
        }
    }

    /**
     * Owns the client, connection, body stream and unfinished metric of a streaming POST. Native
     * code calls read until it returns -1 and then must call close to release these and report the
     * metric.
     */
    @JniAccess
    static class NativeHttpStreamingResponse {

        private final HttpClient client;
        private final HttpConnection connection;
        private final InputStream body;
        private final HttpRequestEvent metrics;
        private long bytesRead;

        @JniAccess
        public final int responseCode;

        @JniAccess
        NativeHttpStreamingResponse(int code, InputStream body, HttpConnection connection, HttpClient client,
                HttpRequestEvent metrics) {
            this.bytesRead = 0;
            this.client = client;
            this.responseCode = code;
            this.body = body;
            this.connection = connection;
            this.metrics = metrics;
        }

        /**
         * Reporting sits in finally, so the metric, with its byte count, is reported even if
         * closing throws.
         */
        @JniAccess
        public void close() {
            try {
                StreamUtils.closeQuietly(connection, body, client);
            } finally {
                metrics.markResponseReceived()
                        .finish().setResponseSize(bytesRead).report((RequestCallback) null);
            }
        }

        /**
         * Returns the count from the body stream, or -1 at the end of the stream or when there is
         * no body. Reads of 65536 and then 1000 bytes, followed by -1, leave 66536 to be reported
         * by close.
         */
        @JniAccess
        public int read(byte[] buffer) throws IOException {
            int bytesRead = -1;
            if (body != null) {
                bytesRead = body.read(buffer);
                if (bytesRead != -1) {
                    this.bytesRead += bytesRead;
                }
            }
            return bytesRead;
        }
    }
}

package com.dropbox.crashes;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a single crash.
 * This class keeps track of a single crash report upload. The crash report to upload is passed in
 * to the static upload() method. Calls may be blocked on while awaiting result from the uploader.
 */
public final class CrashUploader {
    // Content type of the plain-text form fields.
    private static final MediaType textMediaType =
        MediaType.parse("text/plain; charset=UTF-8");

    // Binary content type.
    static final MediaType binaryMediaType =
        MediaType.parse("application/octet-stream");

    // The crash file being uploaded.
    CrashFile crashFile = null;

    // The HTTP call currently being made.
    Call call = null;

    // Shared lock for updating and reading the fields below.
    private final Object lock = new Object();

    // Holds a Throwable if failed to upload file; null if pending or succeeded.
    private Throwable failure = null;

    // True iff upload process is completed.
    private boolean finished = false;

    // Shared HTTP client.
    private final OkHttpClient httpClient;

    // Records finished uploads.
    private final CrashHistory history;

    /**
     * Upload a single crash report.
     * @param crashFile The crash report to upload. **The file will be deleted after upload.**
     * @param appContext The application context.
     * @return a CrashUploader object. To be safe, call awaitCompletion() before tearing down the
     *         current process.
     */
    public static CrashUploader upload(File crashFile, Context appContext, OkHttpClient httpClient) {
        // Each uploader opens its own history, which recordUpload() closes.
        CrashUploader uploader = new CrashUploader(
                httpClient,
                new CrashHistory(appContext));
        try {
            uploader.startUpload(crashFile);
        } catch (Throwable t) {
            // Any failure while starting becomes the stored failure, which awaitCompletion()
            // rethrows.
            uploader.fail(t);
        }
        return uploader;
    }

    private CrashUploader(OkHttpClient httpClient, CrashHistory history) {
        this.httpClient = httpClient;
        this.history = history;
    }

    /** Opens the crash file and requests the upload route for it. */
    private void startUpload(File file) throws IOException {
        this.crashFile = CrashFile.open(file);
        // Files that are not in crash format finish without being deleted.
        if (this.crashFile == null) {
            markFinished();
        } else {
            StringBuilder urlBuilder =
                    new StringBuilder("https://crash-reports.example/crash_route?");
            // The payload is an already encoded query string, appended to the route URL as is.
            this.crashFile.readPayloadTo(urlBuilder);

            String url = urlBuilder.toString();

            this.call = this.httpClient.newCall(new Request.Builder().url(url).build());

            this.call.enqueue(new UploadResponseHandler(this));
        }
    }

    void fail(Throwable e) {
        synchronized (this.lock) {
            // A failure does not set finished. awaitCompletion() ends by rethrowing it.
            this.failure = e;
            this.lock.notifyAll();
        }
    }

    private void markFinished() {
        synchronized (this.lock) {
            this.finished = true;
            this.lock.notifyAll();
        }
    }

    void handleResponse(Response response) throws IOException, JSONException {
        String eventId = this.crashFile.getEventId();
        long eventTimestamp = this.crashFile.getTimestamp();
        // 204 means the server declines the report. It is recorded without details, and the files
        // are deleted.
        if (response.code() == 204) {
            Log.i(CrashUploadService.class.getSimpleName(), eventId + " upload rejected");
            recordUpload(eventId, eventTimestamp, null);
        } else {
            ResponseBody body = response.body();
            // Only an application/json response is accepted.
            if (!body.contentType().type().equals("application") ||
                !body.contentType().subtype().equals("json")) {
                throw new IOException("Expected JSON response: " + body.contentType());
            }
            JSONObject result = new JSONObject(body.string());
            String action = result.getString("action");
            JSONObject fields = result.getJSONObject("fields");
            String rawDataName = result.getString("raw-data-name");
            String detailsUri = result.getString("details-uri");
            // The upload target from the response must use HTTPS.
            if (!action.startsWith("https://")) {
                throw new IOException("Expected HTTPS upload URL: " + action);
            }

            MultipartBuilder multipart = new MultipartBuilder();
            multipart.type(MultipartBuilder.FORM);
            Iterator<String> jsonIter = fields.keys();
            while (jsonIter.hasNext()) {
                String key = jsonIter.next();
                String value = fields.getString(key);
                // Each server-supplied field is sent as a UTF-8 text part before the data part.
                multipart.addFormDataPart(key, /*filename*/null, RequestBody.create(textMediaType, value));
            }

            // The field name comes from the response, and its value is always "1".
            multipart.addFormDataPart(result.getString("format-version-name"), "1");
            // The data part is named by the server, with the file name "<eventId>.txt".
            multipart.addFormDataPart(rawDataName, eventId + ".txt", new UploadBody(this));

            this.call = this.httpClient.newCall(new Request.Builder()
                    .url(action)
                    .post(multipart.build())
                    .build());
            call.enqueue(new LocationUploadCallback(this, detailsUri, eventId, eventTimestamp));
        }
    }

    /**
     * Reflect a succeeded upload in the history database and delete the crash file from the disk.
     */
    void recordUpload(String eventId, long eventTimestamp, String detailsUri) {
        // The history is closed even if record throws. record() catches its own exceptions, so the
        // deletion below still runs.
        try {
            history.record(eventId, eventTimestamp, detailsUri);
        } finally {
            history.close();
        }
        this.crashFile.deleteFiles();
        this.markFinished();
    }

    /**
     * Awaits completion of the file upload that was started in upload().
     * @throws IOException a failure occurred.
     * @throws InterruptedException if the current thread was interrupted while waiting.
     */
    public void awaitCompletion() throws IOException, InterruptedException {
        synchronized (this.lock) {
            // The failure is checked before every wait, so a failure set before or during waiting
            // is thrown and spurious wakeups are rechecked. Once finished is set, any failure is
            // ignored.
            while (!this.finished) {
                rethrowFailure();
                this.lock.wait();
            }
        }
    }

    private void rethrowFailure() throws IOException, InterruptedException {
        Throwable t = this.failure;
        if (t != null) {
            if (t instanceof IOException) {
                throw (IOException) t;
            } else if (t instanceof InterruptedException) {
                throw (InterruptedException) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof Error) {
                throw (Error) t;
            } else {
                // Checked throwables other than IOException and InterruptedException are wrapped
                // in a RuntimeException.
                throw new RuntimeException(t);
            }
        }
    }
}

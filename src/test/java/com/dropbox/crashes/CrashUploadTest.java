/*
 * Runs the crash uploader against a MockWebServer on the loopback address. An OkHttp interceptor
 * sends every request's scheme, host and port to that server, so the route request and the upload
 * POST both land there and can be read back in order with takeRequest. Crash files are either
 * written by hand in the footer layout the uploader reads or saved through Crashes.report. The
 * cases cover a full upload with history recording and deletion, a rejection, a server error, a
 * truncated file, a non-HTTPS upload target and a payload without an event id.
 */
package com.dropbox.crashes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A saved crash goes up in two steps (route, then multipart upload) against a loopback server;
 * every request the uploader makes is sent there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashUploadTest {
    /**
     * A fresh server is started before each test and shut down after it.
     */
    private MockWebServer server;
    private OkHttpClient client;
    private Context context;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Port 0 lets the system pick a free port; getPort returns the chosen one to the
        // interceptor.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        client = new OkHttpClient();
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Keeps the path and query but swaps scheme, host and port, so an absolute https
                // upload address from the route JSON arrives here as "/put" over plain http.
                HttpUrl url = chain.request().httpUrl();
                HttpUrl local = url.newBuilder().scheme("http")
                        .host(server.getHostName()).port(server.getPort()).build();
                return chain.proceed(chain.request().newBuilder().url(local).build());
            }
        });
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /** header, extra, payload, then the footer: extra length, payload length, magic. */
    private File writeCrash(String header, String extra, String payload) throws IOException {
        // The header length is not stored: the header is whatever comes before extra and payload.
        // The 12-byte footer holds three ints in native byte order. The lengths come from
        // String.length, which equals the byte count only for the ASCII text used here. For
        // example, "EXTRA" gives 5, and the payload "event_id=ev1&utcmillis=1234&app_name=photos"
        // gives 43.
        File file = CrashFile.createTempCrashFile(CrashFile.getCrashDirectory(context));
        ByteBuffer footer = ByteBuffer.allocate(12).order(ByteOrder.nativeOrder());
        footer.putInt(extra.length()).putInt(payload.length()).putInt(0x44425831);
        FileOutputStream out = new FileOutputStream(file);
        out.write((header + extra + payload).getBytes("UTF-8"));
        out.write(footer.array());
        out.close();
        return file;
    }

    @Test
    public void uploadsHeaderExtraAndLogThenRecordsAndDeletes() throws Exception {
        File crash = writeCrash("STACK", "EXTRA", "event_id=ev1&utcmillis=1234&app_name=photos");
        // A file named after the crash path plus "-log" is sent after the extra section and
        // deleted with the crash.
        File log = new File(crash.getPath() + "-log");
        FileOutputStream logOut = new FileOutputStream(log);
        logOut.write("LOGLINES".getBytes("UTF-8"));
        logOut.close();

        // The route reply names the upload target, the extra form fields, the field name for the
        // file part, the details URI and the name of the format-version field.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(
                "{\"action\":\"https://upload.example/put\",\"fields\":{\"key\":\"k1\"},"
                + "\"raw-data-name\":\"dump\",\"details-uri\":\"https://details.example/ev1\","
                + "\"format-version-name\":\"fmt\"}"));
        // A 201 with a Location header completes the upload.
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("Location", "/stored/ev1"));

        // awaitCompletion blocks until the upload ends and throws its failure, which the later
        // tests catch.
        CrashUploader.upload(crash, context, client).awaitCompletion();

        RecordedRequest route = server.takeRequest();
        assertEquals("GET", route.getMethod());
        // The payload becomes the query string of the route request unchanged.
        assertEquals("/crash_route?event_id=ev1&utcmillis=1234&app_name=photos", route.getPath());
        RecordedRequest upload = server.takeRequest();
        assertEquals("POST", upload.getMethod());
        assertEquals("/put", upload.getPath());
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("name=\"key\"") && body.contains("k1"));
        assertTrue(body.contains("name=\"fmt\""));
        // The file part takes its name from raw-data-name, and its filename is the event id plus
        // ".txt".
        assertTrue(body.contains("name=\"dump\"; filename=\"ev1.txt\""));
        int header = body.indexOf("STACK"), extra = body.indexOf("EXTRA"), logged = body.indexOf("LOGLINES");
        // The body must hold header, extra and log in that order.
        assertTrue(header >= 0 && header < extra && extra < logged);
        assertFalse("the payload is sent in the route, not the upload", body.contains("utcmillis"));

        assertFalse(crash.exists());
        assertFalse(log.exists());
        // After success the history table holds event_millis taken from utcmillis (1234) and the
        // details URI from the route reply.
        SQLiteDatabase db = new CrashHistoryOpenHelper(context).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT event_millis, details_uri FROM events WHERE event_id = ?",
                new String[] {"ev1"});
        assertTrue(c.moveToFirst());
        assertEquals(1234, c.getLong(0));
        assertEquals("https://details.example/ev1", c.getString(1));
        c.close();
        db.close();
    }

    @Test
    public void reportedExceptionIsSavedWithItsTailAndUploadedWithTheInstallQuery() throws Exception {
        // Installs the reporter with device id, app name and version; reporting one handled
        // exception leaves exactly one saved crash file.
        Crashes.install(context, "dev1", "Photos", "1.15.2", null, false);
        Crashes.report(new IllegalStateException("boom"), CrashResult.HANDLED);
        java.util.List<File> saved = CrashFile.listCrashFiles(context);
        assertEquals(1, saved.size());

        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(
                "{\"action\":\"https://upload.example/put\",\"fields\":{},\"raw-data-name\":\"dump\","
                + "\"details-uri\":\"u\",\"format-version-name\":\"fmt\"}"));
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("Location", "/stored"));
        CrashUploader.upload(saved.get(0), context, client).awaitCompletion();
        String route = server.takeRequest().getPath();
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("IllegalStateException: boom"));
        assertFalse(body.contains("utcmillis"));
        // The route query carries the install values, type and source, plus an event id and a
        // utcmillis that the reporter generated.
        assertTrue(route, route.startsWith("/crash_route?"));
        for (String param : new String[] {"udid=dev1", "app_name=Photos", "app_version=1.15.2", "type=java",
                "source=HANDLED", "event_id=", "utcmillis="}) {
            assertTrue(route, route.contains(param));
        }
        assertFalse(saved.get(0).exists());
    }

    @Test
    public void rejectedReportIsDroppedButAServerErrorKeepsTheFileForARetry() throws Exception {
        File rejected = writeCrash("H", "", "event_id=ev2&utcmillis=5");
        // A 204 on the route counts as a rejection: the file is deleted and no upload follows.
        server.enqueue(new MockResponse().setResponseCode(204));
        CrashUploader.upload(rejected, context, client).awaitCompletion();
        assertFalse(rejected.exists());

        File failing = writeCrash("H", "", "event_id=ev3&utcmillis=6");
        // A 500 fails with IOException and the file stays for a later attempt.
        server.enqueue(new MockResponse().setResponseCode(500));
        try {
            CrashUploader.upload(failing, context, client).awaitCompletion();
            fail("a server error must fail the upload");
        } catch (IOException expected) {
        }
        assertTrue(failing.exists());
    }

    @Test
    public void aCrashFileCutShortIsDroppedAsCorrupted() throws Exception {
        // Only the magic number of the footer was written.
        File cut = CrashFile.createTempCrashFile(CrashFile.getCrashDirectory(context));
        FileOutputStream out = new FileOutputStream(cut);
        // Only 4 bytes are written, fewer than the 12-byte footer.
        out.write(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0x44425831).array());
        out.close();
        try {
            CrashUploader.upload(cut, context, client).awaitCompletion();
            fail("a file shorter than the footer is corrupted");
        } catch (CrashFileException expected) {
            // The reported offset equals the file length, here 4.
            assertEquals(cut.length(), expected.offset);
        }
        // The corruption is found before any request is sent.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void nonHttpsUploadTargetAndMissingEventIdFailTheUpload() throws Exception {
        // The route reply gives an http target, so the upload fails before the POST. This leaves
        // one request on the server.
        File crash = writeCrash("H", "", "event_id=ev4&utcmillis=7");
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(
                "{\"action\":\"http://upload.example/put\",\"fields\":{},\"raw-data-name\":\"d\","
                + "\"details-uri\":\"u\",\"format-version-name\":\"f\"}"));
        try {
            CrashUploader.upload(crash, context, client).awaitCompletion();
            fail("the upload target must use HTTPS");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().startsWith("Expected HTTPS upload URL"));
        }
        assertEquals(1, server.getRequestCount());

        // A payload without event_id is reported as a CrashFileException whose offset is the file
        // length.
        File noId = writeCrash("H", "", "utcmillis=8");
        server.enqueue(new MockResponse().setResponseCode(204));
        try {
            CrashUploader.upload(noId, context, client).awaitCompletion();
            fail("a crash without an event id is corrupted");
        } catch (CrashFileException expected) {
            assertEquals(noId.length(), expected.offset);
        }
    }
}

/*
 * Runs the HttpClient that OkHttpFactory builds against a MockWebServer bound to loopback,
 * checking the callbacks each request receives. Recorder and FileRecorder capture callbacks and
 * release a latch on the final one: transport error, completion, non-2xx body or finished
 * download. Each test starts a task, awaits that latch, then compares what the server recorded
 * with what the callbacks saw. The cases cover header merging, the method chosen by body, file
 * download and upload with progress, and failures sorted by kind: refused connection, timeout, and
 * a request made after shutdown.
 */
package http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dropbox.sync.android.HttpClient;
import com.dropbox.sync.android.HttpConfig;
import com.dropbox.sync.android.HttpError;
import com.dropbox.sync.android.HttpErrorType;
import com.dropbox.sync.android.HttpRequestCallbacks;
import com.dropbox.sync.android.HttpRequestFileCallbacks;
import com.dropbox.sync.android.HttpTask;
import com.dropbox.sync.android.HttpTaskState;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The core's HTTP requests as OkHttpFactory serves them, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpTasksTest {
    /**
     * Holds the files downloaded and uploaded; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port; url() builds addresses on whatever port was
        // chosen.
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    /**
     * Arguments pair up as key, value, key, value; with an odd count, kv[i + 1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private static HashMap<String, String> headers(String... kv) {
        HashMap<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Both arguments go into HttpConfig as given; tests pass null when they need no client-wide
     * timeout or headers.
     */
    private static HttpClient newClient(Integer timeoutMillis, HashMap<String, String> baseHeaders) {
        return new OkHttpFactory(new OkHttpClient()).newClient(new HttpConfig(timeoutMillis, baseHeaders));
    }

    /** Records the callbacks in the order they come; done once the request ends either way. */
    static class Recorder extends HttpRequestCallbacks {
        final List<String> calls = new ArrayList<String>();
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Raw HashMap because onResponse receives a raw one.
         */
        HashMap headers;
        HttpError error;
        final List<Long> sent = new ArrayList<Long>();
        /**
         * Stays -1 until an upload progress callback reports a total.
         */
        long expected = -1;

        @Override public void onTransportError(HttpError e) {
            error = e;
            calls.add("error");
            done.countDown();
        }
        @Override public void onResponse(int status, HashMap h) {
            headers = h;
            calls.add("response " + status);
        }
        @Override public void onData(byte[] bytes) {
            // Back-to-back chunks collapse into one "data" entry, so the recorded order does not
            // depend on how the body is split. The last entry is read, so onResponse must already
            // have been recorded; with an empty list, get(-1) throws.
            if (!calls.get(calls.size() - 1).equals("data")) {
                calls.add("data");
            }
            data.write(bytes, 0, bytes.length);
        }
        @Override public void onUploadProgress(long sent, long total) {
            this.sent.add(sent);
            expected = total;
        }
        @Override public void onRequestComplete() {
            calls.add("complete");
            done.countDown();
        }
        void await() throws InterruptedException {
            // Ten seconds bounds a request that never finishes, and the message says which kind of
            // wait failed.
            assertTrue("no final callback", done.await(10, TimeUnit.SECONDS));
        }
    }

    /**
     * Counterpart of Recorder for getToFile: the latch falls on a transport error, a non-2xx
     * response or a finished download.
     */
    static class FileRecorder extends HttpRequestFileCallbacks {
        final CountDownLatch done = new CountDownLatch(1);
        int status;
        byte[] body;
        HttpError error;
        final List<Long> read = new ArrayList<Long>();
        long total;

        @Override public void onTransportError(HttpError e) {
            error = e;
            done.countDown();
        }
        @Override public void onNon2xxResponse(int statusCode, HashMap headers, byte[] b) {
            status = statusCode;
            body = b;
            done.countDown();
        }
        @Override public void onDownloadDone(int statusCode, HashMap headers) {
            status = statusCode;
            done.countDown();
        }
        /**
         * Keeps every reported count, so the test can check their order and the final value.
         */
        @Override public void onDownloadProgress(long read, long totalBytes) {
            this.read.add(read);
            total = totalBytes;
        }
        void await() throws InterruptedException {
            assertTrue("no final callback", done.await(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void requestSendsBaseAndCallHeadersAndStreamsTheResponseInOrder() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setHeader("X-Reply", "r")
                .setBody("not here"));
        // Base headers set User-Agent and X-Base. The call's own headers below also set X-Base,
        // which must win.
        HttpClient client = newClient(null, headers("User-Agent", "base-agent", "X-Base", "b"));
        Recorder rec = new Recorder();
        // A body is given, so the request must go out as a POST; the later request with a null
        // body is a GET.
        HttpTask task = client.request(url("/rpc"), headers("X-Base", "call", "X-Call", "c"),
                "payload".getBytes("UTF-8"), rec);
        // Building a task sends nothing; the request leaves only on start().
        assertEquals(HttpTaskState.NOT_STARTED, task.getState());
        task.start();
        rec.await();

        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("payload", sent.getBody().readUtf8());
        assertEquals("base-agent", sent.getHeader("User-Agent"));
        assertEquals("a call header replaces the base one", "call", sent.getHeader("X-Base"));
        assertEquals("c", sent.getHeader("X-Call"));
        // A 404 is still an ordinary response here: status, then body data, then completion, with
        // no transport error.
        assertEquals("[response 404, data, complete]", rec.calls.toString());
        assertEquals("r", rec.headers.get("X-Reply"));
        assertEquals("not here", rec.data.toString("UTF-8"));

        server.enqueue(new MockResponse().setBody("x"));
        Recorder get = new Recorder();
        client.request(url("/get"), headers(), null, get).start();
        get.await();
        assertEquals("GET", server.takeRequest().getMethod());
    }

    @Test
    public void downloadWritesTheFileWithProgressAndANon2xxBodyGoesToItsCallback() throws Exception {
        // 200000 bytes of a repeating pattern, so a chunk written in the wrong place changes the
        // file. The test expects the download to report progress in several steps.
        byte[] payload = new byte[200000];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i * 7);
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(payload)));
        File dest = new File(tmp.getRoot(), "photo.jpg");
        FileRecorder rec = new FileRecorder();
        HttpClient client = newClient(null, null);
        client.getToFile(url("/photo"), headers(), dest.getPath(), rec).start();
        rec.await();
        assertEquals(200, rec.status);
        assertArrayEquals(payload, Files.readAllBytes(dest.toPath()));
        assertTrue("progress comes in steps", rec.read.size() > 1);
        // Progress may repeat a count but never goes back.
        for (int i = 1; i < rec.read.size(); i++) {
            assertTrue(rec.read.get(i) >= rec.read.get(i - 1));
        }
        // The last count equals the full length, and so does the total reported with it.
        assertEquals(payload.length, (long) rec.read.get(rec.read.size() - 1));
        assertEquals(payload.length, rec.total);

        // A 304 carries its body to onNon2xxResponse instead of the file, and the destination must
        // not be created.
        server.enqueue(new MockResponse().setResponseCode(304).setBody("unchanged"));
        File untouched = new File(tmp.getRoot(), "other.jpg");
        FileRecorder non2xx = new FileRecorder();
        client.getToFile(url("/photo"), headers(), untouched.getPath(), non2xx).start();
        non2xx.await();
        assertEquals(304, non2xx.status);
        assertEquals("unchanged", new String(non2xx.body, "UTF-8"));
        assertFalse(untouched.exists());
    }

    @Test
    public void putFileUploadsTheFileAndReportsProgressUpToItsLength() throws Exception {
        File source = tmp.newFile("video.mp4");
        // 150000 bytes, each the low byte of its index.
        byte[] content = new byte[150000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        FileOutputStream out = new FileOutputStream(source);
        out.write(content);
        out.close();
        server.enqueue(new MockResponse().setResponseCode(201));
        Recorder rec = new Recorder();
        newClient(null, null).putFile(url("/upload"), headers(), source.getPath(), rec).start();
        rec.await();

        RecordedRequest sent = server.takeRequest();
        assertEquals("PUT", sent.getMethod());
        assertArrayEquals(content, sent.getBody().readByteArray());
        // Upload counts must strictly grow, a stricter check than the download's, which allows
        // repeats.
        for (int i = 1; i < rec.sent.size(); i++) {
            assertTrue(rec.sent.get(i) > rec.sent.get(i - 1));
        }
        assertEquals(content.length, (long) rec.sent.get(rec.sent.size() - 1));
        assertEquals(content.length, rec.expected);
        // A 201 with an empty body records no data between the response and completion.
        assertEquals("[response 201, complete]", rec.calls.toString());
    }

    @Test
    public void failuresAreReportedByTheirKind() throws Exception {
        // Nothing listens on a port just closed: the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        HttpClient client = newClient(null, null);
        Recorder refused = new Recorder();
        client.request("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/", headers(), null, refused).start();
        refused.await();
        assertEquals(HttpErrorType.NO_CONNECTION, refused.error.getErrorType());

        // NO_RESPONSE keeps the connection open without answering, so only the 300 ms timeout
        // given to this request can end it.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        Recorder slow = new Recorder();
        client.requestWithCustomTimeout(url("/slow"), headers(), null, 300, slow).start();
        slow.await();
        assertEquals(HttpErrorType.TIMEOUT, slow.error.getErrorType());

        // After shutdown, a new task fails as CANCELED. The assertions follow start() with no
        // await, so the error callback is expected during start() on this thread.
        client.shutdown();
        Recorder afterShutdown = new Recorder();
        HttpTask task = client.request(url("/late"), headers(), null, afterShutdown);
        task.start();
        assertEquals(HttpErrorType.CANCELED, afterShutdown.error.getErrorType());
        assertEquals(HttpTaskState.CANCELED, task.getState());
    }
}

/*
 * Captures exceptions as report files in the app's files directory and later uploads them with
 * HTTP PUT. install builds the single instance, whose constructor makes a wrapper the VM's default
 * uncaught-exception handler, and both that handler and the report methods end in saveException.
 * saveException logs to DebugLog, submits a LoggedExceptionEvent, then writes a header of device,
 * version, date, severity and memory lines, a logcat dump and the stack trace. uploadInBackground
 * starts a thread that lists the report files, parses each header back, PUTs the file to a URL
 * from buildUrl and deletes it. One shared date format writes and reads the header date.
 */
package dalnoria.db1150200.crashreport;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import app.sync.events.LoggedExceptionEvent;
import app.sync.events.WarningEvent;
import app.sync.events.WarningType;
import app.util.CipherStreams;
import dalnoria.db1150200.io.StreamUtils;

import com.dropbox.sync.android.DbxAccount;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.SyncFailedException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashReporter
{
    private static final String TAG = CrashReporter.class.getName();
    /**
     * Set by install through getAndSet, so the first call proceeds and every later call throws;
     * nothing ever clears it.
     */
    private static final AtomicBoolean reportingEnabled = new AtomicBoolean(false);
    /**
     * This pattern formats the date line in saveException and parses it back in uploadFile, so a
     * change makes older files fall back to the upload time; SimpleDateFormat is not thread-safe,
     * hence the synchronized blocks around it.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss ZZZZZ", Locale.US);
    private final Context context;
    private final DeviceInfo deviceInfo;
    private final VersionProvider versionProvider;
    private final String appKey;
    /**
     * The files directory path itself; reports are written directly in it and listed from it, next
     * to DebugLog's log.txt, which the suffix filter skips.
     */
    private final String stackTraceDir;

    // Installs the exception handler.
    // This code will only be invoked once.
    private CrashReporter(Context context, String appKey, VersionProvider versionProvider) {
        // The application context is kept rather than the caller's, so the reporter does not hold
        // an activity for the life of the process.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.versionProvider = versionProvider;

        // Setup the debug log.
        DebugLog.init(context.getFilesDir().getAbsolutePath());

        this.deviceInfo = new DeviceInfo(this.context);
        this.stackTraceDir = context.getFilesDir().getAbsolutePath();

        // If the VM already has an UncaughtExceptionHandler wrap it.
        Thread.UncaughtExceptionHandler currentExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The wrapper saves a FATAL report first and then passes the same thread and exception to
        // the handler captured here.
        Thread.setDefaultUncaughtExceptionHandler(new DefaultHandlerWrapper(this, currentExceptionHandler));
    }

    void reportFatal(String msg, Throwable ex)
    {
        saveException(msg, ex, Severity.FATAL);
    }

    final void reportError(String msg, Throwable ex)
    {
        saveException(msg, ex, Severity.ERROR);
    }

    final void reportWarning(String msg, Throwable ex)
    {
        saveException(msg, ex, Severity.WARN);
    }

    /**
     * Only submits a WarningEvent; unlike saveException it writes no report file and logs nothing
     * to DebugLog.
     */
    public void reportEvent(WarningType eventType, Throwable ex)
    {
        new WarningEvent()
                .setEventType(eventType)
                .setClassName(ex.getClass().getName())
                .setMessage(ex.getMessage())
                .submit((DbxAccount) null);
    }

    /**
     * Return the client's version string.
     *
     * @return the client's version string
     */
    private String getVersion()
    {
        return versionProvider.getVersion();
    }

    /**
     * Every step runs inside one catch-all, so a failing report never throws into the caller,
     * which may be the uncaught-exception handler; a failure at any step skips the rest and is
     * only logged.
     */
    void saveException(String msg, Throwable ex, Severity severity)
    {
        try
        {
            DebugLog.logInfoWithThrowable(TAG, "Outputting exception to log: " + severity.name(), ex);

            new LoggedExceptionEvent()
                    .setLogLevel(severity.toString())
                    .setClassName(ex.getClass().getName())
                    .setMessage(ex.getMessage())
                    .setDebugMessage(msg)
                    .submit((DbxAccount) null);

            if (context == null)
            {
                DebugLog.logInfo(TAG, "Got an error, but no Context.");
                return;
            }

            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            if (ex != null) {ex.printStackTrace(printWriter);}
            String filename = null;
            Random generator = new Random();
            // nextInt(99999) gives 0 to 99998, so version "2.1" with a draw of 4321 names the file
            // "2.1-4321.stacktrace.xx", and uploadFile later reads the version back as the text
            // before the first hyphen.
            int random = generator.nextInt(99999);
            String version = deviceInfo.appVersion;

            filename = version + "-" + Integer.toString(random);
            // The ".xx" suffix is what makes uploadFile read the file back through
            // CipherStreams.openInput; files ending only in ".stacktrace" are read as plain text.
            final File file = new File(stackTraceDir + "/" + filename + ".stacktrace.xx");

            DebugLog.trace(TAG, "Writing " + severity.toString() + " exception to: " + file);

            final FileOutputStream fos = new FileOutputStream(file);
            try {
            final OutputStream os = CipherStreams.wrapOutput(fos);

            // The first six lines written here must keep this order, because uploadFile reads them
            // back by position: OS version, model, app version (read back as the user id), device
            // id, date, then the Type line.
            final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os), 8192);
            writer.write(deviceInfo.osVersion + "\n");
            writer.write(deviceInfo.model + "\n");
            writer.write(getVersion() + "\n");
            writer.write(deviceInfo.deviceId+ "\n");
            writer.write(formatDate(new Date()) + "\n");

            // Write type to file so it can be read back on upload.
            writer.write("Type: " + severity.name() + "\n");

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            writer.write("Memory Class: " + am.getMemoryClass() + "\n");
            writer.write("Large Memory Class: " + am.getLargeMemoryClass() + "\n");

            Runtime runtime = Runtime.getRuntime();
            writer.write("Max Memory: " + runtime.maxMemory() + "\n");
            writer.write("Total Memory: " + runtime.totalMemory() + "\n");
            writer.write("Free Memory: " + runtime.freeMemory() + "\n");
            writer.write("Native Allocated Size: " + Debug.getNativeHeapAllocatedSize() + "\n");
            writer.write("Native Free Size: " + Debug.getNativeHeapFreeSize() + "\n");
            writer.write("Native Heap Size: " + Debug.getNativeHeapSize() + "\n");

            if (msg != null) { writer.write("Debug message: " + msg + "\n"); }
            writer.write("----------------------\n");
            writer.write("Dumping ADB Log:\n");
            // appendLogcat swallows IOException, so the report still gets its separators and stack
            // trace when logcat cannot be run.
            appendLogcat(writer);
            writer.write("----------------------\n");
            writer.write(result.toString());

            writer.flush();
            // Syncing pushes the bytes to storage before control returns, which matters when the
            // next step is the previous handler ending the process; a failed sync is ignored since
            // the data has already been flushed.
            try {
                fos.getFD().sync();
            }
            catch (final SyncFailedException err) { }
            writer.close();
            fos.close();
            } finally {
                // Closes the stream again in case a write threw before the explicit closes above
                // were reached.
                StreamUtils.closeQuietly(fos);
            }

            DebugLog.trace(TAG, result.toString());
        }
        catch (final Throwable thrown)
        {
            DebugLog.logInfoWithThrowable(TAG, "failed to output exception to file", thrown);
        }
    }

    // Append to a report the output of `logcat`.
    private static void appendLogcat(BufferedWriter report)
    {
        Process process = null;
        try
        {
            // "-d" dumps the current buffer and exits, so the copy reaches end of stream instead
            // of blocking; "threadtime" adds date, time, process and thread ids to each line.
            process = Runtime.getRuntime().exec("logcat -d -v threadtime");
            StreamUtils.copyToWriter(process.getInputStream(), report);
        }
        catch (IOException ignored) { }
        finally
        {
            if (process != null)
            {
                // Runs in finally so the child process is ended even when the copy fails partway.
                process.destroy();
            }
        }
    }

    // Installs the exception handler.
    // This code will only be invoked once.
    public static CrashReporterHandle install(Context context, String appKey, VersionProvider provider)
    {
        // getAndSet is atomic, so of two racing first calls only one can see false and build a
        // reporter.
        if (reportingEnabled.getAndSet(true))
        {
            throw new IllegalStateException("Cannot initialize the exception handler more than once.");
        }

        CrashReporter crashReporter = new CrashReporter(context, appKey, provider);

        // The handle exposes the same reporter three ways: directly, as a sync error listener, and
        // as an ExceptionReporter.
        return new CrashReporterHandle(crashReporter, new SyncCallbackAdapter(crashReporter), new ReporterAdapter(crashReporter));
    }

    // Return an array of stack trace files, or null.
    private File[] listStackTraceFiles()
    {
        // Create a file pointing to the stack trace directory.
        File dir = new File(this.stackTraceDir + "/");
        // Create the dir if it's non-existent.
        dir.mkdirs();

        // listFiles returns null when the directory cannot be read; uploadStackTraces treats that
        // the same as an empty list.
        File[] filesToSend = dir.listFiles(new StackTraceFilter(this));
        return filesToSend;
    }

    // Submit existing stack traces in the background via async HTTP-request.
    public void uploadInBackground()
    {
        // Each call starts a new thread that runs uploadStackTraces once at background priority.
        new UploadThread(this, "stackTraces").start();
    }

    // Submit existing stack traces via HTTP-request.
    final void uploadStackTraces()
    {
        File[] arr = listStackTraceFiles();
        if (arr == null || arr.length <= 0)
        {
            return;
        }

        DebugLog.trace(TAG, "Found " + arr.length + " stacktrace(s)");

        // We walk through the array and fire off an HTTP-request per
        // file listed.
        for (File listFile : arr)
        {
            // uploadFile catches every Throwable, so one unreadable or failing file does not stop
            // the rest of the loop.
            uploadFile(listFile);
        }
    }

    // Upload the file to the server.
    private void uploadFile(File listFile)
    {
        // If uploadLog throws, the catch below skips the delete and the file is tried again on the
        // next upload; a file without a "Type: " line leaves severity null, is not sent, but is
        // still deleted.
        try
        {
            if (listFile.exists()) {
                String filename = listFile.getName();
                String path = listFile.getPath();
                // For "2.1-4321.stacktrace.xx" parts[0] is "2.1", the app version saveException
                // put in the name.
                String[] parts = filename.split("-");
                String version = parts[0];
                DebugLog.trace(TAG, "Stacktrace in file '" + path + "' belongs to version " + version);

                String osVersion = null;
                String device = null;
                String userId = null;
                String deviceId = null;
                String timestamp = null;
                String typeString = null;

                BufferedReader reader = null;
                boolean encrypted = false;
                if (filename.endsWith(".stacktrace.xx")) {
                    encrypted = true;
                    reader = new BufferedReader(new InputStreamReader(CipherStreams.openInput(listFile)), 8192);
                } else {
                    reader = new BufferedReader(new FileReader(listFile), 8192);
                }

                Severity severity = null;
                try {

                osVersion = reader.readLine();
                osVersion = osVersion != null? osVersion:null;
                device = reader.readLine();
                device = device != null? device:null;
                // The third line holds the version string written by saveException; a missing line
                // or "0" falls back to getVersion().
                userId = reader.readLine();
                userId = userId != null ? userId : "0";
                if(userId.equals("0")) {
                    // No userId, so just use the version as the user_id.
                    userId = getVersion();
                }
                deviceId = reader.readLine();
                deviceId = deviceId != null? deviceId:null;
                timestamp  = reader.readLine();
                timestamp = timestamp != null? timestamp:null;
                typeString =  reader.readLine();
                // "Type: ERROR" gives ERROR, an unknown name such as "Type: DEBUG" gives FATAL,
                // and a missing or differently prefixed line leaves severity null.
                if(typeString!= null && typeString.startsWith("Type: ")) {
                    typeString = typeString.replaceFirst("Type: ", "");
                    try {
                        severity = Severity.valueOf(typeString);
                    }
                    catch(IllegalArgumentException e) {
                       severity = Severity.FATAL;
                    }
                }
                } finally {
                    reader.close();
                }
                Date timestampDate = null;

                // The server gets seconds since the epoch, e.g. 12,345,678 ms becomes 12345. A
                // file with no or unreadable date line uses the current time.
                if (timestamp == null) {
                    long now = System.currentTimeMillis()/1000;
                    timestamp = Long.toString(now);
                } else {
                    // Get date in seconds since epoch.
                    timestampDate = parseDate(timestamp);
                    // parseDate returns null for text the date format cannot read, and that case
                    // also uses the current time.
                    timestamp = Long.toString(timestampDate != null ? timestampDate.getTime()/1000 : System.currentTimeMillis()/1000);
                }

                // split always returns at least one element, so version is never null here and
                // severity alone decides whether the file is sent.
                if (version != null && severity != null) {

                    InputStream inputStream = null;
                    if (encrypted)
                    {
                        // The file is opened again from the start because the reader above
                        // consumed the header; the whole file, header included, becomes the
                        // request body.
                        inputStream = CipherStreams.openInput(listFile);
                    }
                    else
                    {
                        inputStream = new FileInputStream(listFile);
                    }
                    try
                    {
                        uploadLog(this.appKey, version, severity, userId,
                                  deviceId, device, osVersion, Long.parseLong(timestamp),
                                  inputStream, listFile.length(), false);
                    }
                    finally
                    {
                        StreamUtils.closeQuietly(inputStream);
                    }
                }

                // Reached after any upload that did not throw, whatever the server's response
                // code, since uploadLog reads the code but does not examine it.
                boolean deleteSuccess = listFile.delete();
                if (!deleteSuccess)
                {
                    DebugLog.logInfo(TAG, "Error deleting log file: " + listFile);
                }
            }
            else
            {
                // The file vanished since it was listed; this delete just returns false.
                listFile.delete();
            }
        }
        catch (Throwable t)
        {
            DebugLog.logInfoWithThrowable(TAG, "Error uploading log: ", t);
        }
    }

    private static String formatDate(Date date)
    {
        // Locks the shared format so concurrent reports cannot corrupt its internal calendar.
        synchronized (dateFormat)
        {
            return dateFormat.format(date);
        }
    }

    /**
     * Returns null instead of throwing so uploadFile can fall back to the current time.
     */
    private static Date parseDate(String time)
    {
        try
        {
            synchronized (dateFormat)
            {
                return dateFormat.parse(time);
            }
        }
        catch (ParseException ex)
        {
            return null;
        }
    }

    public static String buildUrl(String serverUrl, String version, String endpoint, String[] params) {
        if (!endpoint.startsWith("/")) {
            endpoint = "/" + endpoint;
        }
        try {
            // The whole path is encoded and the slashes then restored, so only other reserved
            // characters in the version or endpoint stay escaped.
            endpoint = URLEncoder.encode("/" + version + endpoint, "UTF-8").replace("%2F", "/");
            if (params != null && params.length > 0) {
                endpoint = endpoint + "?" + encodeParams(params);
            }
            // URLEncoder writes spaces as "+"; doing this after the query is appended turns them
            // into "%20" in both path and query, and the next line does the same for "*".
            endpoint = endpoint.replace("+", "%20");
            endpoint = endpoint.replace("*", "%2A");
            return "https://" + serverUrl + ':' + 443 + endpoint;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Treats the array as key, value pairs and skips pairs whose value is null, so {"a", "1", "b",
     * null, "c", "2"} gives "a=1&c=2"; an odd length throws.
     */
    private static String encodeParams(String[] params) {
        if (params.length % 2 != 0) {
            throw new IllegalArgumentException("Params must have an even number of elements.");
        }
        String out = "";
        boolean first = true;
        try {
            for (int i = 0; i < params.length; i += 2) {
                if (params[i+1] != null) {
                    if (first) {
                        first = false;
                    } else {
                        out += "&";
                    }
                    out += URLEncoder.encode(params[i], "UTF-8") + "=" + URLEncoder.encode(params[i+1], "UTF-8");
                }
            }
            out.replace("*", "%2A");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    private void uploadLog(String appKey, String appVersion, Severity logLevel, String userId, String deviceId, String model, String version, long ts, InputStream input, long contentSize, boolean supportsGzip) throws IOException
    {
        // A null userId becomes "0", while a null device id, model or OS version drops that
        // parameter entirely through encodeParams.
        String url = buildUrl("api-d.example", "r5", "put_mobile_log", new String[]{"app_platform", appKey, "app_version", appVersion, "log_level", logLevel.name(), "user_id", userId != null ? userId : "0", "device_id", deviceId, "sys_model", model, "sys_version", version, "ts", String.valueOf(ts)});
        URL uri = new URL(url);
        OutputStream output = null;
        HttpURLConnection connection = (HttpURLConnection) uri.openConnection();

        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);

        // uploadFile always passes false, so the non-gzip header value is the one sent.
        connection.setRequestProperty("Content-Encoding", supportsGzip ? "gzip" : "application/octet-stream");
        connection.setRequestProperty("Content-Type", "text/plain");

        try {
            output = connection.getOutputStream();
            StreamUtils.copyStream(input, connection.getOutputStream());
            // Reading the response code completes the request and waits for the server's reply;
            // the code itself is discarded.
            connection.getResponseCode();
        } finally {
            StreamUtils.closeQuietly(output);
            connection.disconnect();
        }
    }
}

/*
 * Keeps one process-wide log file, log.txt in the directory given to init, that each info message
 * is appended to as a line while also going to logcat. init opens the file only while no writer
 * exists, and every static method shares the same writer; trace calls do nothing.
 */
package dalnoria.db1150200.crashreport;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public final class DebugLog
{
    private static final String TAG = DebugLog.class.getName();
    /**
     * These statics are shared by the whole process and set only through init and openLogFile.
     */
    private static File logFile;
    private static FileOutputStream logStream;
    private static Writer logWriter;

    private DebugLog()
    {
    }

    public static void init(String logDir)
    {
        // Only the first successful call opens the file; CrashReporter's constructor is one
        // caller, so later calls with another directory are ignored.
        if(logWriter == null)
        {
            logFile = new File(logDir, "log.txt");
            openLogFile();
        }
    }

    private static void openLogFile()
    {
        try
        {
            // Opening with append false truncates log.txt, so it holds only lines written since
            // this process opened it.
            logStream = new FileOutputStream(logFile, false);
            logWriter = new OutputStreamWriter(logStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Tracing is disabled.
    public static void trace(String tag, String msg)
    {
    }

    public static void traceWithThrowable(String tag, String msg, Throwable throwable)
    {
    }

    // Always log an error:
    public static void logInfo(String tag, String msg)
    {
        // The file line is tagged with Log.ERROR's level value while logcat receives it at info
        // level.
        writeLine(Log.ERROR, tag, msg);
        Log.i(tag, msg);
    }

    // Always log an error:
    public static void logInfoWithThrowable(String tag, String msg, Throwable throwable)
    {
        writeLineWithThrowable(Log.ERROR, tag, msg, throwable);
        Log.i(tag, msg, throwable);
        StringWriter sw = new StringWriter();
        if (throwable != null) {throwable.printStackTrace(new PrintWriter(sw));}
    }

    public static String stackTraceToString(Throwable throwable)
    {
        String stackTrace = "";
        if (throwable != null)
        {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            stackTrace = stringWriter.toString();
        }

        return stackTrace;
    }

    private static int writeLine(int level, String tag, String msg)
    {
        try
        {
            long currentTime = System.currentTimeMillis();
            if (logWriter != null)
            {
                // A line reads "6 <millis> tag msg", 6 being Log.ERROR; flushing each line keeps
                // it on disk if the process dies right after.
                logWriter.write("" + level + " " + currentTime + " " + tag + " " + msg + "\n");
                logWriter.flush();
            }
            else
            {
                // Returns 0 when the line was dropped for lack of a writer, and 1 otherwise,
                // including after an IOException.
                return 0;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return 1;
    }

    private static int writeLineWithThrowable(int level, String tag, String msg, Throwable throwable)
    {
        // A null throwable gives an empty trace, so the line is just the message followed by a
        // newline.
        String throwableInfo = stackTraceToString(throwable);
        String composedMessage = msg + "\n" + throwableInfo;
        return writeLine(level, tag, composedMessage);
    }
}

package dalnoria.db1150200.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Stream helpers: copying to the end of a stream, reading it whole, and closing without throwing.
 */
public class StreamUtils {

    /** Copies every byte of in to out; neither stream is closed. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    /** Copies in, read as UTF-8 text, to writer; neither is closed. */
    public static void copyToWriter(InputStream in, Writer writer) throws IOException {
        Reader reader = new InputStreamReader(in, "UTF-8");
        char[] buf = new char[4096];
        int n;
        while ((n = reader.read(buf)) != -1) {
            writer.write(buf, 0, n);
        }
        writer.flush();
    }

    /** Reads in to its end as UTF-8 text and closes it. */
    public static String readToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    /** Closes c, ignoring null and any IOException. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}

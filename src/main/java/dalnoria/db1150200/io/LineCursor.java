package dalnoria.db1150200.io;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;

/**
 * Reads a text source one line at a time.
 */
public class LineCursor implements Closeable {
    private final BufferedReader reader;
    private String next;

    LineCursor(BufferedReader reader) throws IOException {
        this.reader = reader;
        this.next = reader.readLine();
    }

    public boolean hasNext() {
        return next != null;
    }

    public String nextLine() throws IOException {
        String line = next;
        next = reader.readLine();
        return line;
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }

    /** Closes cursor, ignoring null and any IOException. */
    public static void closeQuietly(LineCursor cursor) {
        StreamUtils.closeQuietly(cursor);
    }
}

/*
 * Reads crash files laid out as a header, an extra block, a payload of URL-encoded parameters, and
 * a 12-byte footer holding the extra length, the payload length and a magic number, plus an
 * optional companion file named with a "-log" suffix. open() checks the footer and works out the
 * section offsets from the end of the file backwards. The copy and read methods then each reopen
 * the file and stream one section. Parameters are parsed from the payload on first request and
 * cached. The static helpers locate the crash directory, list crash files, create new ones and
 * encode parameters in the form the payload uses.
 */
package com.dropbox.crashes;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class CrashFile {
    private static final Charset utf8 = Charset.forName("UTF-8");
    private static final Pattern ampersandPattern = Pattern.compile("&");
    private final long fileLength;
    private final File file;
    private final File logFile;
    private final int extraLength;
    private final int payloadLength;
    private final long extraOffset;
    private final long payloadOffset;
    private Map<String, String> params = null;

    /**
     * Offsets are derived backwards from the end of the file. For example, fileLength 100, footer
     * 12, payload 30 and extra 20 give payloadOffset 58 and extraOffset 38, leaving bytes 0 to 37
     * as the header. Any negative length or offset throws.
     */
    private CrashFile(File file, int extraLength, int payloadLength, int footerLength,
                      long fileLength) throws CrashFileException {
        long offset;
        // The footer follows the payload at the end of the file. Initialize offset to the
        // start of the footer, which is the end of the payload.
        offset = fileLength - footerLength;
        validate(offset >= 0, fileLength);

        // Read payloadLength bytes before offset. offset becomes the offset of the payload.
        this.payloadLength = payloadLength;
        offset -= this.payloadLength;
        validate(this.payloadLength >= 0 && offset >= 0, fileLength);
        this.payloadOffset = offset;

        // Read extraLength bytes before offset. offset becomes the offset of the extra data.
        this.extraLength = extraLength;
        offset -= this.extraLength;
        validate(this.extraLength >= 0 && offset >= 0, fileLength);
        this.extraOffset = offset;

        this.file = file;
        this.fileLength = fileLength;

        // The log file is looked for only once, here, so a log that appears later is ignored by
        // this instance.
        File logFile = new File(file.getPath() + "-log");
        if (logFile.exists()) {
            this.logFile = logFile;
        } else {
            this.logFile = null;
        }
    }

    /**
     * The exception carries the whole file length, which the upload service compares with the
     * file's current length before deleting the file as corrupt.
     */
    private static void validate(boolean ok, long fileLength) throws CrashFileException {
        if (!ok) {
            throw new CrashFileException("Invalid crash file footer", fileLength);
        }
    }

    /**
     * Failure to create the directory is treated as fatal through an AssertionError rather than an
     * IOException.
     */
    static File getCrashDirectory(Context appContext) {
        File crashDir = new File(android.support.v4.content.ContextCompat.getNoBackupFilesDir(appContext), "crashes");
        if (!crashDir.isDirectory() && !crashDir.mkdirs()) {
            throw new AssertionError("Can't create crashes directory");
        }
        return crashDir;
    }

    /**
     * Companion log files are skipped so that only primary crash files are returned.
     */
    static List<File> listCrashFiles(Context appContext) {
        List<File> result = new ArrayList<File>();
        for (File file : getCrashDirectory(appContext).listFiles()) {
            if (!file.getName().endsWith("-log")) {
                result.add(file);
            }
        }
        return result;
    }

    static File createTempCrashFile(File crashDir) throws IOException {
        // A null suffix gives the default ".tmp" suffix, so the name never ends with "-log" and
        // listCrashFiles includes it.
        File crashFile = File.createTempFile("crash", null, crashDir);
        return crashFile;
    }

    public static CrashFile open(File file) throws IOException {
        long size = file.length();

        // The file should be at least 4 bytes long and end with the 4-byte magic number.
        if (size < 4)
            return null;
        InputStream fileIn = new FileInputStream(file);
        try {

            // Find offset of the 12-byte tail. This tail consists of:
            // - 4 byte extra data length
            // - 4 byte payload length
            // - 4 byte magic number
            long bytesToSkip = size - 12;
            // Skips to the last 12 bytes. For files shorter than 12 bytes the count is negative,
            // so nothing is skipped.
            while (bytesToSkip > 0) {
                bytesToSkip -= fileIn.skip(bytesToSkip);
            }
            // For sizes of 4 to 11 bytes, the tail is shorter than the footer. If the magic still
            // matches, the file is rejected as having an invalid footer.
            ByteBuffer tail = ByteBuffer.allocate((int) Math.min(12, size));
            // Footer integers are read in the device's native byte order rather than big-endian.
            tail.order(ByteOrder.nativeOrder());
            StreamUtils.readFully(fileIn, tail.array());

            // This absolute read of the last four bytes finds the magic even when the buffer holds
            // fewer than 12 bytes.
            int magic = tail.getInt(tail.limit() - 4);
            if (magic == 0x44425831) {
                validate(tail.limit() >= 12, size);
                // Relative reads start at position 0, giving the extra length first and then the
                // payload length.
                int extraLength = tail.getInt();
                int crashDataLength = tail.getInt();
                return new CrashFile(file, extraLength, crashDataLength, 12, size);
            } else {
                // A file without the magic yields null, which the uploader treats as finished with
                // nothing to send.
                return null;
            }
        } finally {
            fileIn.close();
        }
    }

    long getExtraOffset() {
        return this.extraOffset;
    }

    /**
     * Copies bytes 0 up to extraOffset, that is, everything before the extra block. rethrow passes
     * any failure through unchanged, whether it is checked or not.
     */
    void copyHeaderTo(OutputStream out) throws FileNotFoundException {
        try {
            InputStream fileIn = new FileInputStream(this.file);
            try {
                InputStream headerIn = StreamUtils.limit(fileIn, getExtraOffset());
                StreamUtils.copy(headerIn, out);
            } finally {
                fileIn.close();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    int getExtraLength() {
        return this.extraLength;
    }

    /**
     * Skips to extraOffset and then limits the stream to extraLength bytes, so only the extra
     * block is copied.
     */
    void copyExtraTo(OutputStream out) throws FileNotFoundException {
        try {
            InputStream fileIn = new FileInputStream(this.file);
            try {
                StreamUtils.skipFully(fileIn, this.extraOffset);
                InputStream extraIn = StreamUtils.limit(fileIn, this.extraLength);
                StreamUtils.copy(extraIn, out);
            } finally {
                fileIn.close();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns 0 when no log file was found at construction.
     */
    long getLogLength() {
        return this.logFile != null ? this.logFile.length() : 0;
    }

    /**
     * Writes nothing when there is no log file.
     */
    void copyLogTo(OutputStream out) throws FileNotFoundException {
        try {
            if (this.logFile != null) {
                InputStream logIn = new FileInputStream(this.logFile);
                try {
                    StreamUtils.copy(logIn, out);
                } finally {
                    logIn.close();
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Joins key=value pairs with '&', in the map's iteration order. A null or empty value writes
     * the key alone, so {app_internal: null} gives "app_internal". Keys are escaped with '=' not
     * kept literal, so an '=' in a key cannot be mistaken for the separator that parseParams
     * splits on.
     */
    static String encodeParams(Map<String, String> params) {
        StringBuilder buf = new StringBuilder(256);
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (buf.length() > 0) {
                buf.append('&');
            }
            uriEscaper.encode(param.getKey(), buf);
            String value = param.getValue();
            if (value != null && value.length() > 0) {
                buf.append('=');
                queryEscaper.encode(value, buf);
            }
        }
        return buf.toString();
    }

    /**
     * Appends rather than replaces, so callers can prefix the buffer, as the uploader does with
     * the route URL. Reserving the byte length is enough because UTF-8 never decodes to more chars
     * than bytes.
     */
    void readPayloadTo(StringBuilder out) throws IOException {
        InputStream fileIn = new FileInputStream(this.file);
        try {
            StreamUtils.skipFully(fileIn, this.payloadOffset);
            InputStreamReader r = new InputStreamReader(StreamUtils.limit(fileIn, this.payloadLength), utf8);
            out.ensureCapacity(out.length() + this.payloadLength);
            ReaderCopier.copy(r, out);
        } finally {
            fileIn.close();
        }
    }

    private Map<String, String> parseParams() throws IOException {
        // Capacity is an estimate based on the payload's byte length.
        StringBuilder payload = new StringBuilder(this.payloadLength);
        readPayloadTo(payload);
        Map<String, String> paramMap = new HashMap<String, String>();
        // A limit of -1 keeps empty trailing pieces. So an empty payload yields one entry with an
        // empty key and value, and "a&" yields the keys "a" and "".
        for (String paramString :
                ampersandPattern.split(payload, /*limit*/-1)) {
            String key, value;
            // Only the first '=' splits the piece, so values may themselves contain '='.
            int index = paramString.indexOf('=');
            if (index >= 0) {
                key = URLDecoder.decode(paramString.substring(0, index), "UTF-8");
                value = URLDecoder.decode(paramString.substring(index + 1), "UTF-8");
            } else {
                key = URLDecoder.decode(paramString, "UTF-8");
                value = "";
            }
            // A later duplicate key overwrites an earlier one.
            paramMap.put(key, value);
        }
        return paramMap;
    }

    /**
     * Parses once and caches the result. If parsing throws, nothing is cached and the next call
     * tries again.
     */
    public Map<String, String> getParams() throws IOException {
        if (this.params == null) {
            this.params = parseParams();
            this.params = Collections.unmodifiableMap(this.params);
        }
        return this.params;
    }

    public String getParam(String key) throws IOException {
        return getParams().get(key);
    }

    /**
     * Only an absent key throws. A key present with an empty value returns "".
     */
    private String getRequiredParam(String key, String errorMessage) throws IOException {
        String value = getParam(key);
        if (value == null) {
            throw new CrashFileException(errorMessage, this.fileLength);
        }
        return value;
    }

    public String getEventId() throws IOException {
        return getRequiredParam("event_id", "File has no event ID");
    }

    /**
     * The value must parse as a decimal long; anything else raises CrashFileException carrying the
     * file length.
     */
    public long getTimestamp() throws IOException {
        String value = getRequiredParam("utcmillis", "File has no timestamp");
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new CrashFileException("Invalid timestamp: " + value, this.fileLength);
        }
    }

    /**
     * The results of the deletes are ignored.
     */
    public void deleteFiles() {
        this.file.delete();
        if (this.logFile != null) {
            this.logFile.delete();
        }
    }

    /**
     * The two escapers differ only in '=': it stays literal in values but is escaped in keys.
     */
    private static final PercentEscaper uriEscaper =
            new PercentEscaper("!$'()*,;:@/?", true);
    private static final PercentEscaper queryEscaper =
            new PercentEscaper("!$'()*,;:@/?=", true);

    /**
     * Throws the given Throwable unchanged, without wrapping it. The unchecked cast lets checked
     * exceptions pass through undeclared, and the RuntimeException return type lets callers write
     * "throw rethrow(t)" so the compiler sees no normal exit.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t; // means declared T is really RuntimeException
    }

}

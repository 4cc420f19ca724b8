package nativecore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native crash library (dropbox_breakpad_installer) as Crashes calls it. A
 * report's tail is written as CrashFile reads it: after the stack trace, the extra data (what the
 * core wrote into the linked CrashData buffer), the payload (the query given at install, then the
 * event id, the time, the type, the source and the current user) and the footer (extra length,
 * payload length, magic, in native byte order).
 */
@Implements(className = "com.dropbox.crashes.Crashes", isInAndroidSdk = false)
public class ShadowCrashes {
    @Implementation
    protected void installBreakpad(String path, String query) {
        Core.crashData.put("crashes.path", path);
        Core.crashData.put("crashes.query", query);
    }

    @Implementation
    protected static boolean appendTail(String path, String eventId, String type, String source) {
        Object buffer = Core.crashData.get("crashes.crashData");
        Object extra = buffer == null ? null : Core.get((Long) buffer);
        Object query = Core.crashData.get("crashes.query");
        Object user = Core.crashData.get("crashes.userId");
        try {
            String payload = (query == null || "".equals(query) ? "" : query + "&")
                    + "event_id=" + URLEncoder.encode(eventId, "UTF-8")
                    + "&utcmillis=" + System.currentTimeMillis()
                    + "&type=" + URLEncoder.encode(type, "UTF-8")
                    + "&source=" + URLEncoder.encode(source, "UTF-8")
                    + (user == null ? "" : "&user_id=" + URLEncoder.encode(user.toString(), "UTF-8"));
            byte[] extraBytes = (extra == null ? "" : extra.toString()).getBytes(StandardCharsets.UTF_8);
            byte[] payloadBytes = payload.getBytes(StandardCharsets.UTF_8);
            ByteBuffer footer = ByteBuffer.allocate(12).order(ByteOrder.nativeOrder());
            footer.putInt(extraBytes.length).putInt(payloadBytes.length).putInt(0x44425831);
            try (FileOutputStream out = new FileOutputStream(path, true)) {
                out.write(extraBytes);
                out.write(payloadBytes);
                out.write(footer.array());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected static void linkCrashData(long appendBuffer) {
        Core.crashData.put("crashes.crashData", appendBuffer);
    }

    @Implementation
    protected static void setCurrentUserId(String userId) {
        Core.crashData.put("crashes.userId", userId);
    }
}

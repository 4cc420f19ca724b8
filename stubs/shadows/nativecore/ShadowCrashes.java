package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native crash library (dropbox_breakpad_installer) as Crashes calls it. */
@Implements(className = "com.dropbox.crashes.Crashes", isInAndroidSdk = false)
public class ShadowCrashes {
    @Implementation
    protected void installBreakpad(String path, String query) {
        Core.crashData.put("crashes.path", path);
        Core.crashData.put("crashes.query", query);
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

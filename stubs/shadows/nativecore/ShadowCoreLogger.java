package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native core: the core's log keeps the lines the app writes to it. */
@Implements(className = "com.dropbox.sync.android.CoreLogger", isInAndroidSdk = false)
public class ShadowCoreLogger {
    @Implementation
    protected static void nativeLog(int level, String tag, String msg) {
        synchronized (Core.log) {
            Core.log.add(level + " " + tag + ": " + msg);
        }
    }
}

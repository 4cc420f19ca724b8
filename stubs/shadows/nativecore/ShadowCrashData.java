package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native core: CrashData keeps its directory and version; its buffer is a handle. */
@Implements(className = "com.dropbox.sync.android.CrashData", isInAndroidSdk = false)
public class ShadowCrashData {
    @Implementation
    protected static void init(String path, String version) {
        Core.crashData.put("crashData.path", path);
        Core.crashData.put("crashData.version", version);
    }

    @Implementation
    protected static long getAppendBufferCCall() {
        return (Long) Core.crashData.computeIfAbsent("crashData.appendBuffer",
                k -> Core.handle(new StringBuilder()));
    }
}

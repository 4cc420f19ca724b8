package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core: NativeLib's natives (libDropboxSyncInternal is always "loaded";
 * the directories the app hands it are kept).
 */
@Implements(className = "com.dropbox.sync.android.NativeLib", isInAndroidSdk = false)
public class ShadowNativeLib {
    @Implementation
    protected static void nativeClassInit() {
    }

    @Implementation
    protected static boolean nativeLibIsLoaded() {
        return true;
    }

    @Implementation
    protected void nativeSetup(String baseDir) {
        Core.crashData.put("core.baseDir", baseDir);
    }

    @Implementation
    protected void setLogDir(String logDir) {
        Core.crashData.put("core.logDir", logDir);
    }
}

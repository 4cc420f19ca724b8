package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native crash library (dropbox_breakpad_installer) as BreakpadInstaller calls it. */
@Implements(className = "com.dropbox.breakpad_installer.BreakpadInstaller", isInAndroidSdk = false)
public class ShadowBreakpadInstaller {
    @Implementation
    protected static void nativeSetup(String crashPath, String sysVersion, String appVersion) {
        Core.crashData.put("breakpad.path", crashPath);
        Core.crashData.put("breakpad.sysVersion", sysVersion);
        Core.crashData.put("breakpad.appVersion", appVersion);
    }

    @Implementation
    protected static void setUser(String user) {
        Core.crashData.put("breakpad.user", user);
    }
}

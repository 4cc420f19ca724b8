package nativecore;

import java.util.ArrayList;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's environment extras (EnvExtras): device-wide flags and the
 * localization callbacks the app hands in.
 */
@Implements(className = "com.dropbox.sync.android.EnvExtras$CppProxy", isInAndroidSdk = false)
public class ShadowEnvExtras {
    /** The device's Gandalf (no user), made by gandalfInit. */
    private static Object deviceGandalf;

    private static ShadowNativeEnv.Env env(long ref) {
        return Core.get(ref);
    }

    @Implementation
    protected void native_init(long ref,
            @ClassName("com.dropbox.sync.android.DbxAvailableBytesComputer") Object computer,
            @ClassName("com.dropbox.sync.android.PerfTracer") Object perfTracer) {
    }

    @Implementation
    protected void native_gandalfInit(long ref, String headerName, ArrayList requesterCohorts) {
        env(ref).gandalfHeader = headerName;
        if (deviceGandalf == null) {
            deviceGandalf = ShadowGandalf.create(null);
        }
    }

    @Implementation
    protected Object native_getGandalfInstance(long ref) {
        return deviceGandalf;
    }

    @Implementation
    protected void native_initializeLocalizationCallbacks(long ref,
            @ClassName("com.dropbox.sync.android.DbxLocalizationCallbacks") Object callbacks) {
        env(ref).localizationCallbacks = callbacks;
    }
}

package nativecore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native core's environment (NativeEnv): it keeps the config the app builds and
 * hands out the environment's extras and log uploader.
 */
@Implements(className = "com.dropbox.sync.android.NativeEnv", isInAndroidSdk = false)
public class ShadowNativeEnv {
    /** A native environment: its config and what the app set up in it. */
    public static final class Env {
        public final Object config;
        /** The app's NativeEnv, whose callbacks the core calls (ShadowNativeApp.refreshNetworkState). */
        final Object nativeEnv;
        Object extras;
        public Object localizationCallbacks;
        public String gandalfHeader;
        public boolean uploading;

        Env(Object config, Object nativeEnv) {
            this.config = config;
            this.nativeEnv = nativeEnv;
        }
    }

    @RealObject
    private Object realEnv;

    @Implementation
    protected static void nativeClassInit() {
    }

    @Implementation
    protected long nativeInit(@ClassName("com.dropbox.sync.android.NativeEnv$Config") Object config) {
        return Core.handle(new Env(config, realEnv));
    }

    @Implementation
    protected Object nativeGetExtras(long handle) {
        Env env = Core.get(handle);
        if (env.extras == null) {
            env.extras = Core.proxy("com.dropbox.sync.android.EnvExtras$CppProxy", env);
        }
        return env.extras;
    }

    @Implementation
    protected Object nativeMakeLogUploader(long handle) {
        return Core.proxy("com.dropbox.sync.android.LogUploaderInterface$CppProxy", Core.get(handle));
    }

    @Implementation
    protected void nativeFree(long handle) {
        Core.free(handle);
    }
}

package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native core's log uploader: there is no server, it only notes its state. */
@Implements(className = "com.dropbox.sync.android.LogUploaderInterface$CppProxy", isInAndroidSdk = false)
public class ShadowLogUploader {
    @Implementation
    protected void native_startUploadThread(long ref) {
        ((ShadowNativeEnv.Env) Core.get(ref)).uploading = true;
    }

    @Implementation
    protected void native_shutdown(long ref) {
        ((ShadowNativeEnv.Env) Core.get(ref)).uploading = false;
    }
}

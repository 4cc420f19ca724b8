package nativecore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's temporary file: a download the service answered
 * (AlbumsCalls.fullFile), by its path; destroying it deletes the file.
 */
@Implements(className = "com.dropbox.sync.android.TemporaryFile$CppProxy", isInAndroidSdk = false)
public class ShadowTemporaryFile {
    @Implementation
    protected void nativeDestroy(long ref) {
        new File(Core.<String>get(ref)).delete();
        Core.free(ref);
    }

    @Implementation
    protected String native_getFilePath(long ref) {
        return Core.get(ref);
    }
}

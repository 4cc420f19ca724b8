package device;

import android.os.FileObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFileObserver;

/**
 * Stands in for the phone's FileObserver where Robolectric's falls short: a file watched for
 * DELETE_SELF hears its delete (as a DELETE of its name), as inotify tells the phone's;
 * Robolectric's watches only creates, deletes and modifies.
 */
@Implements(FileObserver.class)
public class ShadowSelfDeleteFileObserver extends ShadowFileObserver {
    @Implementation
    protected void __constructor__(String path, int mask) {
        boolean selfDelete = (mask & FileObserver.DELETE_SELF) != 0 && new java.io.File(path).isFile();
        super.__constructor__(path, selfDelete ? mask | FileObserver.DELETE : mask);
    }
}

/*
 * Contract for watching scanned photos on disk and telling registered listeners when one is
 * deleted or replaced; the implementation expects initialize before other calls and works on one
 * task-runner thread.
 */
package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxCameraRoll;
import com.dropbox.sync.android.DbxPhotoListener;
import com.dropbox.sync.android.DbxSingleThreadTaskRunner;

public interface PhotoChangeListenerManager {
    void initialize(DbxCameraRoll c, DbxSingleThreadTaskRunner taskRunner);
    void notifyPhotoDeleted(String localId);
    boolean registerPhotoListener2(String localId, DbxPhotoListener listener);
    boolean unregisterPhotoListenerForPhoto(String localId, DbxPhotoListener listener);
    boolean unregisterPhotoListener2(DbxPhotoListener listener);
    void reset2();
}

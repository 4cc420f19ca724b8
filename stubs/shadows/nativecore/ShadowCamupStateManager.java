package nativecore;

import java.util.ArrayList;
import java.util.List;

import com.dropbox.sync.android.CameraUploadStateListener;
import com.dropbox.sync.android.DbxCameraUploadForcedUploadReason;
import com.dropbox.sync.android.DbxCameraUploadState;
import com.dropbox.sync.android.DbxCameraUploadStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's camera-upload state of an account. There is no server to
 * upload to: the core holds each photo the scanner hands it at once, so nothing is ever left to
 * upload; the state follows the account's "camera_upload" / "automatic_backup" parameter the app
 * sets (unset or "no_backup": uploads off; "photos_only": videos off; else idle).
 */
@Implements(className = "com.dropbox.sync.android.CamupStateManager$CppProxy", isInAndroidSdk = false)
public class ShadowCamupStateManager {
    @SuppressWarnings("unchecked")
    private static List<CameraUploadStateListener> listeners(Core.Account account) {
        return (List<CameraUploadStateListener>) account.object("CamupStateListeners", ArrayList::new);
    }

    @Implementation
    protected void native_registerStateListener(long ref, CameraUploadStateListener listener) {
        Core.Account account = Core.get(ref);
        synchronized (account) {
            listeners(account).add(listener);
        }
    }

    @Implementation
    protected void native_unregisterStateListener(long ref, CameraUploadStateListener listener) {
        Core.Account account = Core.get(ref);
        synchronized (account) {
            listeners(account).remove(listener);
        }
    }

    @Implementation
    protected DbxCameraUploadState native_getCameraUploadState(long ref) {
        Core.Account account = Core.get(ref);
        Object backup;
        synchronized (account.parameters) {
            backup = account.parameters("camera_upload").get("automatic_backup");
        }
        DbxCameraUploadStatus status = backup == null || "".equals(backup) || "no_backup".equals(backup)
                ? DbxCameraUploadStatus.IDLE_UPLOADS_OFF
                : "photos_only".equals(backup) ? DbxCameraUploadStatus.IDLE_VIDEO_UPLOADS_OFF : DbxCameraUploadStatus.IDLE;
        return new DbxCameraUploadState(status, null, 0, 0, 0, 0, 0, 0, new ArrayList(), DbxCameraUploadForcedUploadReason.NONE);
    }
}

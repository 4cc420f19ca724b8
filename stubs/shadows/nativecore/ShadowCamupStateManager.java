package nativecore;

import java.util.ArrayList;
import java.util.List;

import com.dropbox.sync.android.CameraUploadStateListener;
import com.dropbox.sync.android.DbxBatteryLevel;
import com.dropbox.sync.android.DbxCameraUploadForcedUploadReason;
import com.dropbox.sync.android.DbxCameraUploadState;
import com.dropbox.sync.android.DbxCameraUploadStatus;
import com.dropbox.sync.android.DbxChargingState;
import com.dropbox.sync.android.DbxNetworkStatus;
import com.dropbox.sync.android.DbxOverQuotaReason;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's camera-upload state of an account. There is no server to
 * upload to: the core copies each photo the backup choice covers at once (PhotosModel), so only the
 * items it holds no copy of are left to upload (those whose device file is still there). The state follows what the app hands the core: the account's
 * "camera_upload" parameters (automatic_backup unset or "no_backup": uploads off; network_usage;
 * battery_limit), the device's battery level, charging state and network (EnvExtras, from the
 * app's BatteryReceiver and network monitor, whose network state it asks for as it computes the
 * state) and the account's quota (SettingsCalls); the listeners hear each change of it.
 */
@Implements(className = "com.dropbox.sync.android.CamupStateManager$CppProxy", isInAndroidSdk = false)
public class ShadowCamupStateManager {
    /** The device's state as the app last handed it to the core. */
    private static DbxBatteryLevel batteryLevel = DbxBatteryLevel.UNKNOWN;
    private static DbxChargingState charging = DbxChargingState.UNKNOWN;
    private static DbxNetworkStatus network = DbxNetworkStatus.ONLINE_WITH_UNKNOWN_TYPE;

    /** An account's state listeners and the status they last heard of. */
    private static final class Watchers {
        final List<CameraUploadStateListener> listeners = new ArrayList<>();
        DbxCameraUploadStatus told;
    }

    private static Watchers watchers(Core.Account account) {
        return (Watchers) account.object("CamupStateListeners", Watchers::new);
    }

    static synchronized void setDevice(DbxBatteryLevel level, DbxChargingState state, DbxNetworkStatus status) {
        batteryLevel = level != null ? level : batteryLevel;
        charging = state != null ? state : charging;
        network = status != null ? status : network;
    }

    /** The account's camera-upload status now. */
    static DbxCameraUploadStatus status(Core.Account account) {
        String backup = SettingsCalls.automaticBackup(account);
        String networkUsage;
        String batteryLimit;
        java.util.Map<String, Object> store = account.parameters("camera_upload");
        synchronized (store) {
            networkUsage = String.valueOf(store.get("network_usage"));
            batteryLimit = String.valueOf(store.get("battery_limit"));
        }
        DbxBatteryLevel level;
        DbxChargingState state;
        DbxNetworkStatus status;
        synchronized (ShadowCamupStateManager.class) {
            level = batteryLevel;
            state = charging;
            status = network;
        }
        if ("".equals(backup) || "no_backup".equals(backup)) {
            return DbxCameraUploadStatus.IDLE_UPLOADS_OFF;
        } else if (SettingsCalls.overQuotaReason(account) != DbxOverQuotaReason.NOT_OVER_QUOTA) {
            return DbxCameraUploadStatus.BLOCKED_BY_QUOTA_WITHOUT_PENDING_FORCED_UPLOADS;
        } else if (status == DbxNetworkStatus.OFFLINE) {
            return DbxCameraUploadStatus.NO_CONNECTION;
        } else if (level == DbxBatteryLevel.LOW && state != DbxChargingState.CHARGING) {
            return DbxCameraUploadStatus.BATTERY_TOO_LOW;
        } else if ("only_when_charging".equals(batteryLimit) && state == DbxChargingState.UNPLUGGED) {
            return DbxCameraUploadStatus.WAITING_FOR_CHARGING;
        } else if (status == DbxNetworkStatus.ROAMING) {
            return DbxCameraUploadStatus.ROAMING;
        } else if ("wifi_only".equals(networkUsage) && status != DbxNetworkStatus.WIFI) {
            return DbxCameraUploadStatus.WAITING_FOR_WIFI;
        }
        return "photos_only".equals(backup) ? DbxCameraUploadStatus.IDLE_VIDEO_UPLOADS_OFF : DbxCameraUploadStatus.IDLE;
    }

    /**
     * What the state rests on changed: each account's listeners hear of a new status, and its apps
     * read its details again (the space it uses rests on the same).
     */
    static void changed() {
        List<Core.Account> accounts;
        synchronized (Core.class) {
            accounts = new ArrayList<>(Core.accounts.values());
        }
        for (Core.Account account : accounts) {
            ShadowNativeApp.accountInfoChanged(account);
            Watchers watchers = watchers(account);
            DbxCameraUploadStatus now = status(account);
            List<CameraUploadStateListener> tell;
            synchronized (watchers) {
                if (now == watchers.told) {
                    continue;
                }
                watchers.told = now;
                tell = new ArrayList<>(watchers.listeners);
            }
            for (CameraUploadStateListener listener : tell) {
                listener.stateChanged();
            }
        }
    }

    @Implementation
    protected void native_registerStateListener(long ref, CameraUploadStateListener listener) {
        Core.Account account = Core.get(ref);
        DbxCameraUploadStatus now = status(account);
        Watchers watchers = watchers(account);
        synchronized (watchers) {
            watchers.listeners.add(listener);
            watchers.told = now;
        }
    }

    @Implementation
    protected void native_unregisterStateListener(long ref, CameraUploadStateListener listener) {
        Watchers watchers = watchers(Core.get(ref));
        synchronized (watchers) {
            watchers.listeners.remove(listener);
        }
    }

    /**
     * The state: its status (the network state asked of the app first), and the camera-roll items
     * not uploaded (no copy: PhotosModel) left waiting: only those with a device copy (kept room
     * items have none: Rooms.save; a file deleted outside the app is gone).
     */
    @Implementation
    protected DbxCameraUploadState native_getCameraUploadState(long ref) {
        Core.Account account = Core.get(ref);
        ShadowNativeApp.refreshNetworkState(account);
        int videos = 0;
        int images = 0;
        for (Timeline.Photo photo : PhotosModel.of(account).read(false)) {
            if (photo.path != null && SettingsCalls.file(photo).exists() && PhotosModel.of(account).copy(photo.id) == null) {
                videos += photo.video ? 1 : 0;
                images += photo.video ? 0 : 1;
            }
        }
        return new DbxCameraUploadState(status(account), null, videos + images, videos, images, 0, 0, 0,
                new ArrayList(), DbxCameraUploadForcedUploadReason.NONE);
    }
}

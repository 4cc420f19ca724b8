package nativecore;

import com.dropbox.sync.android.AllPrivatePhotosSnapshot;
import com.dropbox.sync.android.DbxOverQuotaReason;

import dalnoria.db1150200.cameraroll.LocalIdBase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the native core's settings-side answers: the values a
 * new account's settings stores start with, the camera-roll counts and what free up space
 * saved. A camera-roll item is uploaded (PhotosModel keeps the service's copy) while its file is
 * on the phone and the account's stored "automatic_backup" choice covers its kind (photos_only:
 * photos; photos_and_videos: both), as the core's uploader would have copied it; it stays backed
 * up whatever the choice is later.
 */
public final class SettingsCalls {
    private SettingsCalls() {}

    /** The values the core gives a settings namespace before the app sets any. */
    static Map<String, Object> defaults(String namespace) {
        Map<String, Object> values = new HashMap<String, Object>();
        switch (namespace) {
            case "camera_upload":
                values.put("automatic_backup", "no_backup");
                values.put("network_usage", "wifi_only");
                values.put("battery_limit", "no_limit");
                break;
            case "notifications":
                values.put("notification_sound", "<<default>>");
                values.put("vibration_enabled", "true");
                break;
            case "caro_managed_thumb_cache_ns":
                values.put("caro_managed_thumb_cache_quota_user_setting_name",
                        "caro_managed_thumb_cache_quota_less_caching_setting");
                break;
            default:
                break;
        }
        return values;
    }

    /**
     * The account's camera-uploads controller of the new scanner, once the app handed
     * initializeCameraUploadsController a camera roll (none on the legacy path); it watches that
     * roll (PhotosModel reads it), so its calls do nothing of their own.
     */
    static Object cameraUploadsController(Core.Account account) {
        if (!PhotosModel.of(account).hasCameraRoll()) {
            return null;
        }
        return account.object("DbxCameraUploadsController",
                () -> Core.proxy("com.dropbox.sync.android.DbxCameraUploadsController$CppProxy", account));
    }

    static String automaticBackup(Core.Account account) {
        Map<String, Object> store = account.parameters("camera_upload");
        synchronized (store) {
            Object value = store.get("automatic_backup");
            return value == null ? "no_backup" : value.toString();
        }
    }

    static boolean isBackedUp(Core.Account account, Timeline.Photo photo) {
        String choice = automaticBackup(account);
        return "photos_and_videos".equals(choice) || ("photos_only".equals(choice) && !photo.video);
    }

    static AllPrivatePhotosSnapshot allPrivatePhotos(Core.Account account) {
        PhotosModel.Snapshot snapshot = PhotosModel.of(account).snapshot();
        int videos = 0;
        for (Timeline.Photo photo : snapshot.photos) {
            if (photo.video) {
                videos++;
            }
        }
        return new AllPrivatePhotosSnapshot(videos, snapshot.photos.size() - videos, snapshot.loaded);
    }

    /** Over quota once the account uses more than its quota. */
    static DbxOverQuotaReason overQuotaReason(Core.Account account) {
        return usedBytes(account) > quota(account) ? DbxOverQuotaReason.CONSUMED_MORE_THAN_TOTAL
                : DbxOverQuotaReason.NOT_OVER_QUOTA;
    }

    /** The account's quota in bytes: a new account's, unless a test's own call set another. */
    static long quota(Core.Account account) {
        synchronized (account) {
            Object quota = account.clientState.get("quota");
            return quota == null ? Accounts.QUOTA : (Long) quota;
        }
    }

    /** A test's own call: the service gives the account this quota. */
    public static void setQuota(Core.Account account, long bytes) {
        synchronized (account) {
            account.clientState.put("quota", bytes);
        }
        ShadowCamupStateManager.changed();
    }

    /** What the account uses: the copies of its uploaded camera-roll files and the room items it kept (no deleted ones). */
    static long usedBytes(Core.Account account) {
        long used = 0;
        PhotosModel model = PhotosModel.of(account);
        for (Timeline.Photo photo : model.read(true)) {
            if (photo.path == null) {
                used += photo.size;
            } else if (model.copy(photo.id) != null) {
                used += model.copy(photo.id).length;
            }
        }
        return used;
    }

    /** Bytes free up space deleted for the account so far. */
    static long spaceSaved(Core.Account account) {
        Object saved = account.clientState.get("mass_delete_space_saved");
        return saved == null ? 0 : (Long) saved;
    }

    static synchronized void addSpaceSaved(Core.Account account, long bytes) {
        account.clientState.put("mass_delete_space_saved", spaceSaved(account) + bytes);
    }

    /** The camera-roll file behind a photo (its local id names it). */
    static File file(Timeline.Photo photo) {
        return file(photo.path);
    }

    /** The camera-roll file a local id names. */
    static File file(String localId) {
        return new File(LocalIdBase.parseBase(localId).getFilePath());
    }
}

package nativecore;

import com.dropbox.sync.android.DbxCameraRollStats;
import com.dropbox.sync.android.DbxDeletePhotosResult;
import com.dropbox.sync.android.DbxLocalIdsWithStats;
import com.dropbox.sync.android.DbxMassDeleteAvailability;
import com.dropbox.sync.android.DbxMassDeleteInfo;
import com.dropbox.sync.android.DbxMassDeleteListener;
import com.dropbox.sync.android.DbxMassDeleteNotificationInfo;
import com.dropbox.sync.android.DbxMassDeleteState;
import com.dropbox.sync.android.DbxMassDeleteStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the native core's free-up-space (mass delete) manager of an account. Finding
 * candidates splits the items with a device copy into backed-up ones (uploaded: the service holds
 * a copy, PhotosModel; their device copies may go) and the rest (they stay); deleting has the
 * app's camera-upload callbacks remove only the backed-up items' files from the device (PhotosCalls.deleteDeviceCopies) and adds the bytes freed to the account's
 * total. Listeners hear each state change.
 */
@Implements(className = "com.dropbox.sync.android.DbxMassDeleteManager$CppProxy", isInAndroidSdk = false)
public class ShadowMassDeleteManager {
    static final class State {
        final Core.Account account;
        final List<DbxMassDeleteListener> listeners = new CopyOnWriteArrayList<DbxMassDeleteListener>();
        DbxMassDeleteStatus status = DbxMassDeleteStatus.READY_TO_FIND_CANDIDATES;
        DbxMassDeleteInfo candidates;
        List<Timeline.Photo> deletable = new ArrayList<Timeline.Photo>();
        DbxDeletePhotosResult result;

        State(Core.Account account) {
            this.account = account;
        }
    }

    static Object create(Core.Account account) {
        return account.object("DbxMassDeleteManager",
                () -> Core.proxy("com.dropbox.sync.android.DbxMassDeleteManager$CppProxy", new State(account)));
    }

    private static void changed(State state) {
        for (DbxMassDeleteListener listener : state.listeners) {
            listener.onStateChanged();
        }
    }

    private static DbxLocalIdsWithStats idsWithStats(List<Timeline.Photo> photos) {
        int numPhotos = 0;
        int numVideos = 0;
        long photoBytes = 0;
        long videoBytes = 0;
        ArrayList<Long> ids = new ArrayList<Long>();
        for (Timeline.Photo photo : photos) {
            ids.add(photo.id);
            long size = SettingsCalls.file(photo).length();
            if (photo.video) {
                numVideos++;
                videoBytes += size;
            } else {
                numPhotos++;
                photoBytes += size;
            }
        }
        return new DbxLocalIdsWithStats(new DbxCameraRollStats(numPhotos, numVideos, photoBytes, videoBytes), ids);
    }

    @Implementation
    protected void nativeDestroy(long ref) {
    }

    @Implementation
    protected void native_registerListener(long ref, DbxMassDeleteListener listener) {
        State state = Core.get(ref);
        state.listeners.add(listener);
    }

    @Implementation
    protected void native_unregisterListener(long ref, DbxMassDeleteListener listener) {
        State state = Core.get(ref);
        state.listeners.remove(listener);
    }

    @Implementation
    protected void native_findCandidates(long ref) {
        State state = Core.get(ref);
        List<Timeline.Photo> backedUp = new ArrayList<Timeline.Photo>();
        List<Timeline.Photo> notBackedUp = new ArrayList<Timeline.Photo>();
        long reclaimable = 0;
        long media = 0;
        for (Timeline.Photo photo : PhotosModel.of(state.account).snapshot().photos) {
            if (photo.path == null || !SettingsCalls.file(photo).exists()) {
                continue; // kept from a room (Rooms.save) or its file deleted: no device copy
            }
            long size = SettingsCalls.file(photo).length();
            media += size;
            if (PhotosModel.of(state.account).copy(photo.id) != null) {
                backedUp.add(photo);
                reclaimable += size;
            } else {
                notBackedUp.add(photo);
            }
        }
        File root = android.os.Environment.getExternalStorageDirectory();
        state.deletable = backedUp;
        state.candidates = new DbxMassDeleteInfo(
                backedUp.isEmpty() ? DbxMassDeleteAvailability.NO_ELIGIBLE_PHOTOS : DbxMassDeleteAvailability.CAN_DELETE,
                idsWithStats(backedUp), idsWithStats(notBackedUp), reclaimable, root.getFreeSpace(),
                root.getTotalSpace(), media, new ArrayList<Object>());
        state.status = DbxMassDeleteStatus.CANDIDATES_SEARCH_FINISHED;
        changed(state);
    }

    @Implementation
    protected void native_recheckPermissions(long ref) {
        native_findCandidates(ref);
    }

    @Implementation
    protected void native_startDeletion(long ref) {
        State state = Core.get(ref);
        int photos = 0;
        int videos = 0;
        long freed = 0;
        List<String> localIds = new ArrayList<String>();
        List<Long> sizes = new ArrayList<Long>();
        for (Timeline.Photo photo : state.deletable) {
            localIds.add(photo.path);
            sizes.add(SettingsCalls.file(photo).length());
        }
        List<String> deleted = PhotosCalls.deleteDeviceCopies(state.account, localIds);
        for (int i = 0; i < state.deletable.size(); i++) {
            Timeline.Photo photo = state.deletable.get(i);
            if (deleted.contains(photo.path)) {
                freed += sizes.get(i);
                if (photo.video) {
                    videos++;
                } else {
                    photos++;
                }
            }
        }
        SettingsCalls.addSpaceSaved(state.account, freed);
        state.deletable = new ArrayList<Timeline.Photo>();
        state.result = new DbxDeletePhotosResult(null, videos, photos, freed);
        state.status = DbxMassDeleteStatus.DELETED;
        changed(state);
    }

    @Implementation
    protected Object native_getMassDeleteState(long ref) {
        State state = Core.get(ref);
        return new DbxMassDeleteState(state.status, state.candidates, state.result);
    }

    /**
     * The daily check: a notification is due while backed-up items still have device copies; it
     * tells the device's space and what deleting them would free.
     */
    @Implementation
    protected Object native_getMassDeleteNotificationToShow(long ref) {
        State state = Core.get(ref);
        long reclaimable = 0;
        long media = 0;
        for (Timeline.Photo photo : PhotosModel.of(state.account).snapshot().photos) {
            if (photo.path == null || !SettingsCalls.file(photo).exists()) {
                continue; // kept from a room (Rooms.save) or its file deleted: no device copy
            }
            long size = SettingsCalls.file(photo).length();
            media += size;
            if (PhotosModel.of(state.account).copy(photo.id) != null) {
                reclaimable += size;
            }
        }
        File root = android.os.Environment.getExternalStorageDirectory();
        return reclaimable == 0 ? null
                : new DbxMassDeleteNotificationInfo(root.getFreeSpace(), root.getTotalSpace(), media, reclaimable);
    }

    @Implementation
    protected void native_resetState(long ref) {
        State state = Core.get(ref);
        state.status = DbxMassDeleteStatus.READY_TO_FIND_CANDIDATES;
        state.candidates = null;
        state.result = null;
        state.deletable = new ArrayList<Timeline.Photo>();
    }
}

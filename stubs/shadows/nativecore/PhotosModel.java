package nativecore;

import com.dropbox.sync.android.DbxCameraRoll;
import com.dropbox.sync.android.DbxCameraRollChangeListener;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPhotoItemType;
import com.dropbox.sync.android.DbxScannedPhoto;
import com.dropbox.sync.android.DbxScannedPhotoInfo;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.ModelListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native core's photos and events models of one account: the photos the legacy
 * camera-upload scanner enqueued (committed sessions, ShadowNativeClient) and those read from the
 * camera roll the app handed the core (initializeCameraUploadsController) are what it shows; each
 * is recorded once (its size its file's then). The service keeps a copy (the file's bytes) of each
 * one uploaded: read while its file is on the phone and the account's backup choice covers it
 * (SettingsCalls.isBackedUp), or posted into a room whatever the choice; a photo kept from a room
 * gets the account's own copy. A photo stays after its device file is gone while it has a copy,
 * and leaves with neither. Each scanned photo gets a local id (luid) once, numbered across all
 * accounts of the process, so a photo kept from a room (under its poster's luid) never shares one
 * with the keeper's own; hiding or deleting removes photos from the events, undo puts them back; a
 * committed delete takes them (and their copies) out of the account. Listeners registered with
 * registerModelListener hear every change (of that camera roll too).
 */
public final class PhotosModel {
    private DbxCameraRoll cameraRoll;
    private boolean initialized;
    private final Map<String, Enqueued> enqueued = new LinkedHashMap<String, Enqueued>();
    private static final AtomicLong nextLuid = new AtomicLong(1);
    private final Map<String, Long> luids = new HashMap<String, Long>();
    private final Map<Long, DbxScannedPhoto> scanned = new LinkedHashMap<Long, DbxScannedPhoto>();
    private final Set<Long> removed = new HashSet<Long>();
    /** The photos a committed delete took out of the account, by luid. */
    private final Set<Long> deleted = new HashSet<Long>();
    /** The service's copies of the uploaded photos (their files' bytes), by luid. */
    private final Map<Long, byte[]> copies = new HashMap<Long, byte[]>();
    /** The photos the account kept from rooms (Rooms.save), by luid: its own photos, on the service only. */
    private final Map<Long, Timeline.Photo> kept = new LinkedHashMap<Long, Timeline.Photo>();
    private final List<ModelListener> listeners = new ArrayList<ModelListener>();
    private final Core.Account account;

    private PhotosModel(Core.Account account) {
        this.account = account;
    }

    public static PhotosModel of(Core.Account account) {
        return (PhotosModel) account.object("PhotosModel", () -> new PhotosModel(account));
    }

    /**
     * The model holding a luid: the account's own, or for another member's photo (in a room, or kept
     * from one) the model of the account that holds it (its poster, whose file is on this device too).
     */
    static PhotosModel holding(Core.Account account, long luid) {
        List<Core.Account> accounts;
        synchronized (Core.class) {
            accounts = new ArrayList<Core.Account>(Core.accounts.values());
        }
        for (Core.Account holder : accounts) {
            if (of(holder).localId(luid) != null) {
                return of(holder);
            }
        }
        return of(account);
    }

    /** The camera roll the app handed the core; null takes it back. */
    public void setCameraRoll(DbxCameraRoll roll) {
        synchronized (this) {
            cameraRoll = roll;
            initialized = true;
        }
        if (roll != null) {
            CameraRollThread.initialize(roll);
            // The core hears each change of the roll (the app's roll observes the media store) and
            // tells of it off the roll's thread, which its reads of the roll wait on.
            CameraRollThread.run(() -> roll.registerCameraRollListener(new DbxCameraRollChangeListener() {
                @Override
                public void cameraRollChanged() {
                    new Thread(PhotosModel.this::changed, "CameraRollChanged").start();
                }
            }));
        }
        changed();
    }

    /** Whether the app handed the core a camera roll (the new scanner's path). */
    public synchronized boolean hasCameraRoll() {
        return cameraRoll != null;
    }

    /** Whether the app has initialized the camera-uploads controller (with or without a roll). */
    public synchronized boolean isInitialized() {
        return initialized;
    }

    /** One photo the legacy scanner enqueued, as the app described it, or the core first read from the roll. */
    public static final class Enqueued {
        final String localId;
        final long takenMs;
        final long size;
        final boolean video;
        final int width;
        final int height;

        public Enqueued(String localId, long takenMs, long size, boolean video, int width, int height) {
            this.localId = localId;
            this.takenMs = takenMs;
            this.size = size;
            this.video = video;
            this.width = width;
            this.height = height;
        }
    }

    /** The photos of a committed enqueue session join the events. */
    public void addEnqueued(Collection<Enqueued> photos) {
        synchronized (this) {
            for (Enqueued photo : photos) {
                enqueued.put(photo.localId, photo);
            }
        }
        changed();
    }

    /** Photos kept from a room join the events, each with the account's own copy of the service's (its holder's). */
    public void addKept(Collection<Timeline.Photo> photos) {
        for (Timeline.Photo photo : photos) {
            byte[] copy = holding(account, photo.id).copy(photo.id);
            synchronized (this) {
                kept.put(photo.id, photo);
                if (copy != null) {
                    copies.put(photo.id, copy);
                }
            }
        }
        changed();
    }

    /** The photos posted into a room are uploaded whatever the backup choice: each whose file is on the phone. */
    public void upload(Collection<?> ids) {
        synchronized (this) {
            for (Object id : ids) {
                upload(((Number) id).longValue(), localId(((Number) id).longValue()));
            }
        }
        changed();
    }

    /** The service takes a copy of the photo's file unless it holds one or the photo is deleted. */
    private void upload(long luid, String localId) {
        if (localId != null && !deleted.contains(luid) && !copies.containsKey(luid)) {
            try {
                copies.put(luid, java.nio.file.Files.readAllBytes(SettingsCalls.file(localId).toPath()));
            } catch (java.io.IOException e) {
                // Its file is gone from the phone: nothing to upload.
            }
        }
    }

    public synchronized void addListener(ModelListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ModelListener listener) {
        listeners.remove(listener);
    }

    void changed() {
        List<ModelListener> notify;
        synchronized (this) {
            notify = new ArrayList<ModelListener>(listeners);
        }
        for (ModelListener listener : notify) {
            listener.onUpdate();
        }
        ShadowCamupStateManager.changed(); // what the account uses (uploads, keeps) may have changed
    }

    /** Takes photos out of the events (hide, delete) or puts them back (undo). */
    public void setRemoved(Collection<?> ids, boolean remove) {
        synchronized (this) {
            for (Object id : ids) {
                long luid = ((Number) id).longValue();
                if (remove) {
                    removed.add(luid);
                } else {
                    removed.remove(luid);
                }
            }
        }
        changed();
    }

    /** A delete of these photos was committed: they are gone from the account, copies too. */
    synchronized void setDeleted(Collection<?> ids) {
        for (Object id : ids) {
            deleted.add(((Number) id).longValue());
            copies.remove(((Number) id).longValue());
        }
    }

    /** The service's copy of an uploaded photo (its file's bytes), or null. */
    public synchronized byte[] copy(long luid) {
        return copies.get(luid);
    }

    /**
     * The service's copy of a photo the account sees: its own (a kept one's) first, else its
     * holder's, else (none left, say after its poster's delete) the one a room keeps as it was posted.
     */
    static byte[] copy(Core.Account account, long luid) {
        byte[] own = of(account).copy(luid);
        byte[] copy = own != null ? own : holding(account, luid).copy(luid);
        return copy != null ? copy : Rooms.copy(luid);
    }

    /** The camera-roll local id behind a luid (either scanner's, hidden photos too), or null. */
    public synchronized String localId(long luid) {
        for (Map.Entry<String, Long> known : luids.entrySet()) {
            if (known.getValue() == luid) {
                return known.getKey();
            }
        }
        return null;
    }

    /** The scanned photo behind a luid, for thumbnails. */
    public synchronized DbxScannedPhoto scannedPhoto(long luid) {
        return scanned.get(luid);
    }

    /** Reads the camera roll again and returns the events of the photos still shown. */
    public Snapshot snapshot() {
        boolean loaded;
        synchronized (this) {
            loaded = initialized;
        }
        return new Snapshot(Timeline.group(read(false), TimeZone.getDefault()), loaded);
    }

    /**
     * Reads the camera roll again, uploading the photos the backup choice covers: the photos still
     * shown (a device file or a copy), and the removed ones still in the account too if asked.
     */
    List<Timeline.Photo> read(boolean withRemoved) {
        List<Timeline.Photo> photos = new ArrayList<Timeline.Photo>();
        DbxCameraRoll roll;
        synchronized (this) {
            roll = cameraRoll;
        }
        if (roll != null) {
            for (Map.Entry<DbxScannedPhoto, DbxScannedPhotoInfo> read : CameraRollThread.enumerate(roll).entrySet()) {
                DbxScannedPhotoInfo info = read.getValue();
                String localId = info.getLocalId();
                synchronized (this) {
                    scanned.put(luid(localId), read.getKey());
                    if (!enqueued.containsKey(localId)) {
                        enqueued.put(localId, new Enqueued(localId, info.getUtcTimeTakenSec() * 1000,
                                SettingsCalls.file(localId).length(), info.getIsVideo(),
                                info.getWidthPx(), info.getHeightPx()));
                    }
                }
            }
        }
        synchronized (this) {
            for (Enqueued photo : enqueued.values()) {
                long luid = luid(photo.localId);
                Timeline.Photo read = new Timeline.Photo(luid, photo.localId, photo.takenMs, photo.video, photo.size,
                        photo.width, photo.height);
                if (SettingsCalls.isBackedUp(account, read)) {
                    upload(luid, photo.localId);
                }
                if (!deleted.contains(luid) && (withRemoved || !removed.contains(luid))
                        && (copies.containsKey(luid) || SettingsCalls.file(read).exists())) {
                    photos.add(read);
                }
            }
            for (Timeline.Photo photo : kept.values()) {
                if (!deleted.contains(photo.id) && (withRemoved || !removed.contains(photo.id))) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    private long luid(String localId) {
        Long known = luids.get(localId);
        long luid = known != null ? known : nextLuid.getAndIncrement();
        luids.put(localId, luid);
        return luid;
    }

    /** One read of the events model: events oldest first, photos oldest first within each. */
    public static final class Snapshot {
        public final List<Timeline.Event> events;
        public final List<Timeline.Photo> photos = new ArrayList<Timeline.Photo>();
        final Map<Long, Integer> indexById = new HashMap<Long, Integer>();
        final Map<Long, Timeline.Event> eventById = new HashMap<Long, Timeline.Event>();
        public final boolean loaded;

        Snapshot(List<Timeline.Event> events, boolean loaded) {
            this.events = events;
            this.loaded = loaded;
            for (Timeline.Event event : events) {
                for (Timeline.Photo photo : event.photos) {
                    indexById.put(photo.id, photos.size());
                    eventById.put(photo.id, event);
                    photos.add(photo);
                }
            }
        }

        public int eventIndex(String eventId) {
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).id.equals(eventId)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * The app's item for a photo, which is LOCAL_AND_SERVER with the service's copy and its device
     * file, SERVER_ONLY with the copy (or as a kept room item: no camera-roll file, Rooms.save) and
     * no file, LOCAL_ONLY otherwise. A camera-roll photo's copy is with the account that scanned it,
     * which holding finds by the luid that scan gave it.
     */
    static DbxPhotoItem item(Timeline.Photo photo, Timeline.Event event) {
        boolean file = photo.path != null && SettingsCalls.file(photo).exists();
        boolean server = photo.path == null || holding(null, photo.id).copy(photo.id) != null;
        DbxPhotoExistsOnServerOrLocal where = !server ? DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY
                : file ? DbxPhotoExistsOnServerOrLocal.LOCAL_AND_SERVER : DbxPhotoExistsOnServerOrLocal.SERVER_ONLY;
        return new DbxPhotoItem(photo.id, photo.sortKey(), photo.size, photo.video, photo.takenMs,
                event.monthId, false, null, null, 0, null, null, 0.0,
                where, false, 0, null, null, photo.width,
                photo.height, new ArrayList<Object>(), null,
                photo.video ? DbxPhotoItemType.VIDEO : DbxPhotoItemType.PHOTO, null);
    }

    static DbxEventInfo info(Timeline.Event event) {
        return new DbxEventInfo(event.id, null, event.sortKey);
    }

    static ItemSortKey key(Timeline.Photo photo, Timeline.Event event) {
        return new ItemSortKey(event.sortKey, photo.sortKey());
    }
}

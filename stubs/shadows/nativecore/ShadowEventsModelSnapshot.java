package nativecore;

import com.dropbox.sync.android.DbxEventConstraint;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.IndexPath;
import com.dropbox.sync.android.ItemSortKey;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/**
 * Stands in for the native core's events snapshot: one read of PhotosModel (the camera-roll photos
 * the app handed the core, by day). An index path is (event, photo within the event).
 */
@Implements(className = "com.dropbox.sync.android.EventsModelSnapshot$CppProxy", isInAndroidSdk = false)
public class ShadowEventsModelSnapshot {
    static Object create(PhotosModel.Snapshot snapshot) {
        return Core.proxy("com.dropbox.sync.android.EventsModelSnapshot$CppProxy", snapshot);
    }

    private static PhotosModel.Snapshot s(long ref) {
        return Core.get(ref);
    }

    private static Timeline.Photo photo(PhotosModel.Snapshot s, long id) {
        Integer index = s.indexById.get(id);
        return index == null ? null : s.photos.get(index);
    }

    @Implementation
    protected void nativeDestroy(long ref) {
        Core.free(ref);
    }

    @Implementation
    protected int native_getCount(long ref) {
        return s(ref).photos.size();
    }

    @Implementation
    protected int native_getEventCount(long ref) {
        return s(ref).events.size();
    }

    @Implementation
    protected boolean native_completedFirstLoad(long ref) {
        return s(ref).loaded;
    }

    @Implementation
    protected int native_getIndexForIndexPath(long ref, IndexPath path) {
        PhotosModel.Snapshot s = s(ref);
        return s.indexById.get(s.events.get(path.getSection()).photos.get(path.getItem()).id);
    }

    @Implementation
    protected IndexPath native_getIndexPathForIndex(long ref, int index) {
        return native_getIndexPathById(ref, s(ref).photos.get(index).id);
    }

    @Implementation
    protected boolean native_hasPhotoWithId(long ref, long id) {
        return s(ref).indexById.containsKey(id);
    }

    @Implementation
    protected DbxPhotoItem native_getPhotoById(long ref, long id) {
        PhotosModel.Snapshot s = s(ref);
        Timeline.Photo photo = photo(s, id);
        return photo == null ? null : PhotosModel.item(photo, s.eventById.get(id));
    }

    @Implementation
    protected DbxPhotoItem native_getPhotoByIndex(long ref, int index) {
        return native_getPhotoById(ref, s(ref).photos.get(index).id);
    }

    @Implementation
    protected DbxPhotoItem native_getPhotoByIndexPath(long ref, IndexPath path) {
        return native_getPhotoByIndex(ref, native_getIndexForIndexPath(ref, path));
    }

    @Implementation
    protected IndexPath native_getIndexPathById(long ref, long id) {
        PhotosModel.Snapshot s = s(ref);
        Timeline.Event event = s.eventById.get(id);
        if (event == null) {
            return null;
        }
        return new IndexPath(s.events.indexOf(event), event.photos.indexOf(photo(s, id)));
    }

    @Implementation
    protected IndexPath native_getIndexPathBySortKey(long ref, ItemSortKey key) {
        for (Timeline.Photo photo : s(ref).photos) {
            if (photo.sortKey().equals(key.getPhotoSortKey())) {
                return native_getIndexPathById(ref, photo.id);
            }
        }
        return null;
    }

    @Implementation
    protected ItemSortKey native_getSortKeyById(long ref, long id) {
        PhotosModel.Snapshot s = s(ref);
        Timeline.Photo photo = photo(s, id);
        return photo == null ? null : PhotosModel.key(photo, s.eventById.get(id));
    }

    @Implementation
    protected int native_getEventIndexById(long ref, String eventId) {
        return s(ref).eventIndex(eventId);
    }

    @Implementation
    protected DbxEventInfo native_getEventByPhotoId(long ref, long id) {
        Timeline.Event event = s(ref).eventById.get(id);
        return event == null ? null : PhotosModel.info(event);
    }

    @Implementation
    protected DbxEventInfo native_getEventInfoByIndex(long ref, int index) {
        return PhotosModel.info(s(ref).events.get(index));
    }

    @Implementation
    protected DbxEventInfo native_getMissingDatesEvent(long ref) {
        return null;
    }

    @Implementation
    protected ArrayList native_getPhotoIds(long ref, String eventId) {
        PhotosModel.Snapshot s = s(ref);
        ArrayList<Long> ids = new ArrayList<Long>();
        int index = s.eventIndex(eventId);
        if (index >= 0) {
            for (Timeline.Photo photo : s.events.get(index).photos) {
                ids.add(photo.id);
            }
        }
        return ids;
    }

    /** The newest event the constraint accepts, or null. */
    @Implementation
    protected DbxEventInfo native_getInterestingRecentEvent(long ref, long eventLocalId,
                                                            DbxEventConstraint preferred) {
        PhotosModel.Snapshot s = s(ref);
        for (int i = s.events.size() - 1; i >= 0; i--) {
            DbxEventInfo info = PhotosModel.info(s.events.get(i));
            if (preferred == null || preferred.isValidEvent(info, i)) {
                return info;
            }
        }
        return null;
    }

    @Implementation
    protected ArrayList native_getEventOffsets(long ref) {
        ArrayList<Integer> offsets = new ArrayList<Integer>();
        int offset = 0;
        for (Timeline.Event event : s(ref).events) {
            offsets.add(offset);
            offset += event.photos.size();
        }
        return offsets;
    }

    @Implementation
    protected Object native_asCommonPhotoModelSnapshot(long ref) {
        return Core.proxy("com.dropbox.sync.android.CommonPhotoModelSnapshot$CppProxy", s(ref));
    }
}

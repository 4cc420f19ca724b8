package nativecore;

import com.dropbox.sync.android.DbxEventHeader;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxLvItemType;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.MonthPositionEntry;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Stands in for the native core's list rows of an events snapshot (Timeline's layout): a header
 * per event and rows of up to three photos, a long event collapsed unless its id was handed in
 * the filters (the events the user expanded).
 */
@Implements(className = "com.dropbox.sync.android.EventsRowBasedVM$CppProxy", isInAndroidSdk = false)
public class ShadowEventsRowBasedVM {
    static final class Rows {
        final PhotosModel.Snapshot snapshot;
        final List<Timeline.Row> rows;

        Rows(PhotosModel.Snapshot snapshot, List<?> expanded) {
            this.snapshot = snapshot;
            HashSet<String> ids = new HashSet<String>();
            if (expanded != null) {
                for (Object id : expanded) {
                    ids.add(String.valueOf(id));
                }
            }
            this.rows = Timeline.rows(snapshot.events, ids);
        }
    }

    static Object create(PhotosModel.Snapshot snapshot, List<?> expanded) {
        return Core.proxy("com.dropbox.sync.android.EventsRowBasedVM$CppProxy", new Rows(snapshot, expanded));
    }

    private static Rows r(long ref) {
        return Core.get(ref);
    }

    @Implementation
    protected void nativeDestroy(long ref) {
        Core.free(ref);
    }

    @Implementation
    protected int native_getCount(long ref) {
        return r(ref).rows.size();
    }

    @Implementation
    protected boolean native_completedFirstLoad(long ref) {
        return r(ref).snapshot.loaded;
    }

    @Implementation
    protected DbxLvItemType native_getType(long ref, int row) {
        return DbxLvItemType.valueOf(r(ref).rows.get(row).type.name());
    }

    @Implementation
    protected ArrayList native_getPhotos(long ref, int row) {
        Timeline.Row r = r(ref).rows.get(row);
        ArrayList<DbxPhotoItem> items = new ArrayList<DbxPhotoItem>();
        for (Timeline.Photo photo : r.photos) {
            items.add(PhotosModel.item(photo, r.event));
        }
        return items;
    }

    @Implementation
    protected ItemSortKey native_getSortKey(long ref, int row, boolean forceEventMode) {
        String[] key = r(ref).rows.get(row).sortKey();
        return new ItemSortKey(key[0], forceEventMode ? "" : key[1]);
    }

    @Implementation
    protected int native_getRowIndex(long ref, ItemSortKey key) {
        return Timeline.rowIndex(r(ref).rows, key.getGroupSortKey(), key.getPhotoSortKey());
    }

    @Implementation
    protected DbxEventInfo native_getEvent(long ref, int row) {
        return PhotosModel.info(r(ref).rows.get(row).event);
    }

    @Implementation
    protected DbxEventHeader native_getEventHeader(long ref, String eventId) {
        PhotosModel.Snapshot s = r(ref).snapshot;
        int index = s.eventIndex(eventId);
        return index < 0 ? null : new DbxEventHeader(s.events.get(index).heading, null);
    }

    @Implementation
    protected ArrayList native_getMonthIds(long ref) {
        ArrayList<MonthPositionEntry> months = new ArrayList<MonthPositionEntry>();
        for (int[] month : Timeline.monthPositions(r(ref).rows)) {
            months.add(new MonthPositionEntry(month[0], month[1]));
        }
        return months;
    }

    @Implementation
    protected int native_getEnlargedPhotoIndex(long ref, int row) {
        return -1;
    }

    @Implementation
    protected int native_calculateNumHidden(long ref, int row) {
        return r(ref).rows.get(row).numHidden;
    }
}

package nativecore;

import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.ThumbID;
import com.dropbox.sync.android.ThumbIDKey;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native core's thumbnail metadata of a snapshot: its photos' ids and sort keys
 * in order (for settings: the hidden photos' grid). No ids moved or removed since the
 * snapshot before.
 */
@Implements(className = "com.dropbox.sync.android.MetadataSnapshotLib$CppProxy", isInAndroidSdk = false)
public class ShadowMetadataSnapshotLib {
    static final class State {
        final List<Long> ids = new ArrayList<Long>();
        final List<ItemSortKey> keys = new ArrayList<ItemSortKey>();
    }

    static Object create(List<Long> ids, List<ItemSortKey> keys) {
        State state = new State();
        state.ids.addAll(ids);
        state.keys.addAll(keys);
        return Core.proxy("com.dropbox.sync.android.MetadataSnapshotLib$CppProxy", state);
    }

    private static State s(long ref) {
        return Core.get(ref);
    }

    @Implementation
    protected void nativeDestroy(long ref) {
        Core.free(ref);
    }

    @Implementation
    protected int native_itemCount(long ref) {
        return s(ref).ids.size();
    }

    @Implementation
    protected int native_indexOfId(long ref, ThumbIDKey key) {
        return s(ref).ids.indexOf(key.getLuid());
    }

    @Implementation
    protected int native_indexOfSortKey(long ref, ItemSortKey key) {
        return s(ref).keys.indexOf(key);
    }

    @Implementation
    protected ThumbID native_thumbIdAtIndex(long ref, int index, DbxThumbQuality quality) {
        DbxThumbSize size = quality == DbxThumbQuality.FULLSCREEN ? DbxThumbSize.FULLSCREEN
                : quality == DbxThumbQuality.GRID_LOW_RES ? DbxThumbSize.GRID_VIEW_TINY : DbxThumbSize.GRID_VIEW_SMALL;
        return new ThumbID(new ThumbIDKey(s(ref).ids.get(index), null), size);
    }

    @Implementation
    protected ItemSortKey native_sortKeyAtIndex(long ref, int index) {
        return s(ref).keys.get(index);
    }

    @Implementation
    protected ItemSortKey native_sortKeyForIdIfPresent(long ref, ThumbIDKey key) {
        int index = native_indexOfId(ref, key);
        return index < 0 ? null : s(ref).keys.get(index);
    }

    @Implementation
    protected ArrayList native_removedIdsDelta(long ref) {
        return new ArrayList<Object>();
    }

    @Implementation
    protected ArrayList native_movedIdsDelta(long ref) {
        return new ArrayList<Object>();
    }
}

package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native core's snapshot of an account's hidden photos ({@link HiddenPhotos}),
 * oldest first, taken when the app asks for it.
 */
@Implements(className = "com.dropbox.sync.android.HiddenPhotosModelSnapshot$CppProxy", isInAndroidSdk = false)
public class ShadowHiddenPhotosModelSnapshot {
    static final class State {
        final List<Timeline.Photo> photos = new ArrayList<Timeline.Photo>();
        final List<Timeline.Event> eventOf = new ArrayList<Timeline.Event>();
    }

    static Object create(Core.Account account) {
        State state = new State();
        for (Timeline.Event event : HiddenPhotos.events(account)) {
            for (Timeline.Photo photo : event.photos) {
                state.photos.add(photo);
                state.eventOf.add(event);
            }
        }
        return Core.proxy("com.dropbox.sync.android.HiddenPhotosModelSnapshot$CppProxy", state);
    }

    private static State s(long ref) {
        return Core.get(ref);
    }

    private static int indexOf(State state, long id) {
        for (int i = 0; i < state.photos.size(); i++) {
            if (state.photos.get(i).id == id) {
                return i;
            }
        }
        return -1;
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
    protected boolean native_hasPhotoWithId(long ref, long id) {
        return indexOf(s(ref), id) >= 0;
    }

    @Implementation
    protected Object native_getPhotoById(long ref, long id) {
        int index = indexOf(s(ref), id);
        return index < 0 ? null : native_getPhotoByPos(ref, index);
    }

    @Implementation
    protected Object native_getPhotoByPos(long ref, int position) {
        State state = s(ref);
        return PhotosModel.item(state.photos.get(position), state.eventOf.get(position));
    }

    @Implementation
    protected Object native_asThumbMetadataSnapshot(long ref) {
        State state = s(ref);
        List<Long> ids = new ArrayList<Long>();
        List<com.dropbox.sync.android.ItemSortKey> keys = new ArrayList<com.dropbox.sync.android.ItemSortKey>();
        for (int i = 0; i < state.photos.size(); i++) {
            ids.add(state.photos.get(i).id);
            keys.add(PhotosModel.key(state.photos.get(i), state.eventOf.get(i)));
        }
        return ShadowMetadataSnapshotLib.create(ids, keys);
    }

    @Implementation
    protected Object native_getSortKeyByPos(long ref, int position) {
        State state = s(ref);
        return PhotosModel.key(state.photos.get(position), state.eventOf.get(position));
    }
}

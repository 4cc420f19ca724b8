package nativecore;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's photo list of an events snapshot (what the lightbox pages
 * through): the snapshot's photos, oldest first.
 */
@Implements(className = "com.dropbox.sync.android.CommonPhotoModelSnapshot$CppProxy", isInAndroidSdk = false)
public class ShadowCommonPhotoModelSnapshot {
    private static PhotosModel.Snapshot s(long ref) {
        return Core.get(ref);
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
    protected int native_getIndexById(long ref, long id) {
        Integer index = s(ref).indexById.get(id);
        return index == null ? -1 : index;
    }

    @Implementation
    protected DbxPhotoItem native_getPhotoById(long ref, long id) {
        Integer index = s(ref).indexById.get(id);
        return index == null ? null : native_getPhotoByIndex(ref, index);
    }

    @Implementation
    protected ItemSortKey native_getSortKeyById(long ref, long id) {
        Integer index = s(ref).indexById.get(id);
        return index == null ? null : native_getSortKeyByIndex(ref, index);
    }

    @Implementation
    protected DbxPhotoItem native_getPhotoByIndex(long ref, int index) {
        Timeline.Photo photo = s(ref).photos.get(index);
        return PhotosModel.item(photo, s(ref).eventById.get(photo.id));
    }

    @Implementation
    protected ItemSortKey native_getSortKeyByIndex(long ref, int index) {
        Timeline.Photo photo = s(ref).photos.get(index);
        return PhotosModel.key(photo, s(ref).eventById.get(photo.id));
    }

    @Implementation
    protected boolean native_hasPhotoWithId(long ref, long id) {
        return s(ref).indexById.containsKey(id);
    }

    @Implementation
    protected boolean native_completedFirstLoad(long ref) {
        return s(ref).loaded;
    }
}

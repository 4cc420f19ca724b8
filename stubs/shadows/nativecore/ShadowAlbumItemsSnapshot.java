package nativecore;

import com.dropbox.sync.android.DbxAlbumItem;
import com.dropbox.sync.android.DbxPhotoItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/**
 * Stands in for the native core's snapshot of one album's items: the album's photos the events
 * model shows, oldest first.
 */
@Implements(className = "com.dropbox.sync.android.AlbumItemsSnapshot$CppProxy", isInAndroidSdk = false)
public class ShadowAlbumItemsSnapshot {
    private static PhotosModel.Snapshot s(long ref) {
        return Core.get(ref);
    }

    private static DbxPhotoItem photo(PhotosModel.Snapshot s, int index) {
        Timeline.Photo photo = s.photos.get(index);
        return PhotosModel.item(photo, s.eventById.get(photo.id));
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
    protected DbxAlbumItem native_getItemAtIndex(long ref, int index) {
        DbxPhotoItem item = photo(s(ref), index);
        return new DbxAlbumItem(item.getId(), item.getSortKey(), item.getTimeTakenMs(), item);
    }

    @Implementation
    protected ArrayList native_getItemsList(long ref) {
        ArrayList<DbxAlbumItem> items = new ArrayList<DbxAlbumItem>();
        for (int i = 0; i < s(ref).photos.size(); i++) {
            items.add(native_getItemAtIndex(ref, i));
        }
        return items;
    }

    @Implementation
    protected boolean native_getCompletedCacheLoad(long ref) {
        return true;
    }

    @Implementation
    protected boolean native_getCompletedDeltaLoad(long ref) {
        return s(ref).loaded;
    }

    @Implementation
    protected ArrayList native_getPhotoItemsUsingPlaceholders(long ref) {
        return native_getPhotoItemsWithoutPlaceholders(ref);
    }

    @Implementation
    protected ArrayList native_getPhotoItemsWithoutPlaceholders(long ref) {
        ArrayList<DbxPhotoItem> photos = new ArrayList<DbxPhotoItem>();
        for (int i = 0; i < s(ref).photos.size(); i++) {
            photos.add(photo(s(ref), i));
        }
        return photos;
    }

    @Implementation
    protected Object native_asCommonPhotoModelSnapshot(long ref) {
        return Core.proxy("com.dropbox.sync.android.CommonPhotoModelSnapshot$CppProxy", s(ref));
    }
}

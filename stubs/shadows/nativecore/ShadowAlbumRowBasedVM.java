package nativecore;

import com.dropbox.sync.android.DbxAlbumItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/**
 * Stands in for the native core's rows of an album's grid: the album's photos, oldest first,
 * {@value #PER_ROW} to a row.
 */
@Implements(className = "com.dropbox.sync.android.AlbumRowBasedVM$CppProxy", isInAndroidSdk = false)
public class ShadowAlbumRowBasedVM {
    static final int PER_ROW = 3;

    private static PhotosModel.Snapshot s(long ref) {
        return Core.get(ref);
    }

    @Implementation
    protected void nativeDestroy(long ref) {
        Core.free(ref);
    }

    @Implementation
    protected int native_getCount(long ref) {
        return (s(ref).photos.size() + PER_ROW - 1) / PER_ROW;
    }

    @Implementation
    protected ArrayList native_getPhotos(long ref, int row) {
        PhotosModel.Snapshot s = s(ref);
        ArrayList<DbxAlbumItem> photos = new ArrayList<DbxAlbumItem>();
        for (int i = row * PER_ROW; i < Math.min(s.photos.size(), (row + 1) * PER_ROW); i++) {
            Timeline.Photo photo = s.photos.get(i);
            photos.add(new DbxAlbumItem(photo.id, photo.sortKey(), photo.takenMs,
                    PhotosModel.item(photo, s.eventById.get(photo.id))));
        }
        return photos;
    }

    /** The row's first photo's sort key, or (descend) its last one's. */
    @Implementation
    protected String native_getSortKey(long ref, int row, boolean descend) {
        PhotosModel.Snapshot s = s(ref);
        int index = descend ? Math.min(s.photos.size(), (row + 1) * PER_ROW) - 1 : row * PER_ROW;
        return s.photos.get(index).sortKey();
    }

    @Implementation
    protected int native_getRowIndex(long ref, String sortKey) {
        PhotosModel.Snapshot s = s(ref);
        for (int i = 0; i < s.photos.size(); i++) {
            if (s.photos.get(i).sortKey().compareTo(sortKey) >= 0) {
                return i / PER_ROW;
            }
        }
        return s.photos.isEmpty() ? 0 : (s.photos.size() - 1) / PER_ROW;
    }

    @Implementation
    protected String native_getPhotoSortKeyById(long ref, long id) {
        Integer index = s(ref).indexById.get(id);
        return index == null ? null : s(ref).photos.get(index).sortKey();
    }
}

package nativecore;

import com.dropbox.sync.android.DbxAlbumInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native core's album list snapshot: the account's albums when it was taken,
 * most recently changed first.
 */
@Implements(className = "com.dropbox.sync.android.AlbumListSnapshot$CppProxy", isInAndroidSdk = false)
public class ShadowAlbumListSnapshot {
    private static List<DbxAlbumInfo> s(long ref) {
        return Core.get(ref);
    }

    @Implementation
    protected void nativeDestroy(long ref) {
        Core.free(ref);
    }

    @Implementation
    protected int native_getCount(long ref) {
        return s(ref).size();
    }

    @Implementation
    protected DbxAlbumInfo native_getAlbumById(long ref, long id) {
        for (DbxAlbumInfo info : s(ref)) {
            if (info.getLuid() == id) {
                return info;
            }
        }
        return null;
    }

    @Implementation
    protected boolean native_hasId(long ref, long id) {
        return native_getAlbumById(ref, id) != null;
    }

    @Implementation
    protected DbxAlbumInfo native_getAlbumByIndex(long ref, int index) {
        return s(ref).get(index);
    }

    @Implementation
    protected ArrayList native_getMostRecentAlbums(long ref, int max) {
        List<DbxAlbumInfo> all = s(ref);
        return new ArrayList<DbxAlbumInfo>(all.subList(0, Math.min(max, all.size())));
    }

    @Implementation
    protected ArrayList native_getAlbumList(long ref) {
        return new ArrayList<DbxAlbumInfo>(s(ref));
    }

    @Implementation
    protected boolean native_completedFirstLoad(long ref) {
        return true;
    }
}

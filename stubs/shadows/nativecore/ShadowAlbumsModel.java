package nativecore;

import com.dropbox.sync.android.DbxAlbumListener;
import com.dropbox.sync.android.ModelListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/**
 * Stands in for the native core's albums model of an account: create, rename, delete, add and
 * remove photos go to the account's {@link Albums}; snapshots are read from it.
 */
@Implements(className = "com.dropbox.sync.android.AlbumsModel$CppProxy", isInAndroidSdk = false)
public class ShadowAlbumsModel {
    private static Albums albums(long ref) {
        return Albums.of(Core.<Core.Account>get(ref));
    }

    @Implementation
    protected void native_setupAlbumListAccumulator(long ref) {
    }

    @Implementation
    protected void native_registerAlbumListListener(long ref, ModelListener listener) {
        albums(ref).addListListener(listener);
    }

    @Implementation
    protected void native_unregisterAlbumListListener(long ref, ModelListener listener) {
        albums(ref).removeListListener(listener);
    }

    @Implementation
    protected void native_registerAlbumListener(long ref, long albumId, DbxAlbumListener listener) {
        albums(ref).addListener(albumId, listener);
    }

    @Implementation
    protected void native_unregisterAlbumListener(long ref, long albumId, DbxAlbumListener listener) {
        albums(ref).removeListener(albumId, listener);
    }

    @Implementation
    protected Object native_getLatestAlbumListSnapshot(long ref) {
        return Core.proxy("com.dropbox.sync.android.AlbumListSnapshot$CppProxy", albums(ref).list());
    }

    @Implementation
    protected Object native_getAlbumItemsSnapshot(long ref, long albumId) {
        PhotosModel.Snapshot items = albums(ref).items(albumId);
        return items == null ? null
                : Core.proxy("com.dropbox.sync.android.AlbumItemsSnapshot$CppProxy", items);
    }

    @Implementation
    protected Object native_getAlbumRowBasedVM(long ref, long albumId, ArrayList<Long> selected) {
        PhotosModel.Snapshot items = albums(ref).items(albumId);
        return items == null ? null
                : Core.proxy("com.dropbox.sync.android.AlbumRowBasedVM$CppProxy", items);
    }

    @Implementation
    protected void native_albumRename(long ref, long albumId, String name) {
        albums(ref).rename(albumId, name);
    }

    @Implementation
    protected void native_albumDelete(long ref, long albumId) {
        albums(ref).delete(albumId);
    }

    @Implementation
    protected void native_albumAddItems(long ref, long albumId, ArrayList<Long> photos) {
        albums(ref).addItems(albumId, photos);
    }

    @Implementation
    protected void native_albumRemoveItems(long ref, long albumId, ArrayList<Long> photos) {
        albums(ref).removeItems(albumId, photos);
    }

    @Implementation
    protected long native_albumCreate(long ref, String name, ArrayList<Long> photos) {
        return albums(ref).create(name, photos);
    }
}

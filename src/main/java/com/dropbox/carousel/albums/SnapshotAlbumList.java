package com.dropbox.carousel.albums;

import com.dropbox.carousel.model.MetadataSnapshotAdapter;
import com.dropbox.sync.android.AlbumListSnapshot;
import com.dropbox.sync.android.MetadataSnapshotClient;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.List;

/**
 * SnapshotAlbumList produces covers and data for albums directly from
 * an {@link AlbumListSnapshot}.
 *
 */
final class SnapshotAlbumList implements AlbumList {

    /**
     * Each getter below falls back to a default when AuthException is thrown and rethrows DbxException unchecked.
     */
    private final AlbumListSnapshot snapshot;

    SnapshotAlbumList(AlbumListSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    /* (non-Javadoc)
     * @see com.dropbox.carousel.albums.AlbumList#getCount()
     */
    @Override
    public int getCount() {
        // Yields 0 on AuthException, which looks the same as an empty album list.
        int result = 0;
        try {
            result = snapshot.getCount();
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.dropbox.carousel.albums.AlbumList#getThumbMetadata()
     */
    @Override
    public MetadataSnapshotClient getThumbMetadata() {
        // Yields null on AuthException, so callers may get no metadata client.
        MetadataSnapshotClient result = null;
        try {
            result = new MetadataSnapshotAdapter(snapshot.asThumbMetadataSnapshot());
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.dropbox.carousel.albums.AlbumList#getPhotoItems()
     */
    @Override
    public List getPhotoItems() {
        // Yields null on AuthException, not an empty list.
        List result = null;
        try {
            result = AlbumListAdapter.buildAlbumRows(snapshot);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return result;
    }
}

/*
 * Bundles one load's items snapshot and row view model with the loader that produced them.
 * getPhotoItems reads the photo list without placeholders from the snapshot. Both items and rowVm
 * are null when the load hit an AuthException.
 */
package com.dropbox.carousel.albums;

import com.dropbox.sync.android.AlbumItemsSnapshot;
import com.dropbox.sync.android.AlbumRowBasedVM;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.ArrayList;

public class AlbumItemsResult {
    /**
     * Back-reference to the loader that produced this result.
     */
    final AlbumItemsLoader loader;
    public final AlbumItemsSnapshot items;
    public final AlbumRowBasedVM rowVm;

    public AlbumItemsResult(AlbumItemsLoader loader, AlbumItemsSnapshot items, AlbumRowBasedVM rowVm) {
        this.loader = loader;
        this.items = items;
        this.rowVm = rowVm;
    }

    /**
     * Returns null when items is null or AuthException is thrown. Otherwise it returns the photos without
     * placeholders.
     */
    public ArrayList<DbxPhotoItem> getPhotoItems() {
        ArrayList<DbxPhotoItem> fragmentPhotos = null;
        if (items != null) {
            try {
                fragmentPhotos = items.getPhotoItemsWithoutPlaceholders();
            } catch (AuthException e) {
            } catch (DbxException e) {
                // Any DbxException other than AuthException escapes as an unchecked
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
        return fragmentPhotos;
    }
}

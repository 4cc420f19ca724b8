/*
 * Puts a list of item ids back into an album, reports the result, and hands the ids to an open
 * lightbox as its pending selection. AlbumItemActions gives one of these to the undo bar, along
 * with the same id list it removes.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;

// runnable that restores a list of items to an album
final class AddItemsRunnable implements Runnable {
    final DbxCollectionsManager collectionsManager;
    final long albumId;
    final ArrayList<Long> items;
    final ActionResultCallback callback;
    final LightboxController lightbox;

    AddItemsRunnable(DbxCollectionsManager collectionsManager, long galleryId, ArrayList<Long> items,
     	ActionResultCallback callback, LightboxController lightbox) {
        this.collectionsManager = collectionsManager;
        this.albumId = galleryId;
        this.items = items;
        this.callback = callback;
        this.lightbox = lightbox;
    }

    @Override
    public void run() {
        try {
            // An AuthException is swallowed, so the callback and lightbox steps still run; any
            // other DbxException is rethrown unchecked.
            collectionsManager.getModels().getAlbumsModel().albumAddItems(albumId, items);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Reports true here, whereas UndoRunnable reports false.
        callback.onActionResult(true);

        if (lightbox.isOpen()) {
            lightbox.setPendingSelection(items);
        }
    }
}

/*
 * Removes photos from an album and offers undo. Both public entry points build an analytics event,
 * wrap it in an ActionResultCallback and pass it to performRemoval. performRemoval first shows the
 * undo bar and then removes the ids from the albums model. The undo bar holds an AddItemsRunnable
 * that re-adds the same id list and an UndoRunnable that only reports the result, and both report
 * to the shared callback.
 */
package com.dropbox.carousel.albums;

import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.MultiselectRemoveEvent;
import dalnoria.db1150200.analytics.PhotoActionEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseActivity;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.widget.UndoBar;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;
import java.util.Arrays;

// static utility functions for item removal from an album
public final class AlbumItemActions {

    // static utility for removing an item from an album
    public static void removeItemFromAlbum(long albumLuid, long itemLuid, DbxCollectionsManager collectionsManager,
     			CarouselBaseActivity activity, LightboxController pendingSelectionNotifier) {
        // Single-photo removals log a PhotoActionEvent in albums mode; RemoveFromAlbumCallback
        // sets its result later.
        PhotoActionEvent info = new PhotoActionEvent()
                .setAction(ActionType.ACTION_REMOVE_FROM_ALBUM)
                .setMode(LightboxMode.LIGHTBOX_MODE_ALBUMS);
        ActionResultCallback actionResultCallback = new RemoveFromAlbumCallback(info, collectionsManager);
        // The one id is wrapped in a mutable ArrayList because performRemoval and AddItemsRunnable
        // take ArrayList<Long>.
        performRemoval(albumLuid, new ArrayList<Long>(Arrays.asList(itemLuid)),
                collectionsManager, activity, pendingSelectionNotifier, actionResultCallback);
    }

    // static utility for removing multiple items from an album
    public static void removeItemsFromAlbum(long albumLuid, SelectionModel selectionModel, DbxCollectionsManager collectionsManager,
     			CarouselBaseActivity activity, LightboxController pendingSelectionNotifier) {
        // Count and span are read now, while the selection is intact, because AlbumItemListener
        // exits selection mode right after this call returns.
        MultiselectRemoveEvent action = new MultiselectRemoveEvent().withNumPhotos(selectionModel.selectedCount())
                .withPhotoSpreadDistance(selectionModel.selectionSpan());

        ActionResultCallback actionResultCallback = new AddToAlbumCallback(action, collectionsManager);
        performRemoval(albumLuid, selectionModel.selectedIds(), collectionsManager, activity, pendingSelectionNotifier, actionResultCallback);
    }


    private static void performRemoval(
    		long albumLuid, ArrayList<Long> photoIds, DbxCollectionsManager collectionsManager,
			CarouselBaseActivity activity, LightboxController pendingSelectionNotifier,
			ActionResultCallback actionResultCallback) {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // For example, 3 ids give the plural text with 3 filled in.
        UndoBar.show(
                activity.getContentRoot(),
                activity.getResources().getQuantityString(R.plurals.undo_removed_msg, photoIds.size(), photoIds.size()),
                activity.getString(R.string.undo),
                new AddItemsRunnable(collectionsManager, albumLuid, photoIds, actionResultCallback, pendingSelectionNotifier),
                new UndoRunnable(actionResultCallback)
        );

        try {
            // Removal runs after the undo bar is shown. An AuthException is swallowed, and other
            // DbxExceptions are rethrown unchecked.
            collectionsManager.getModels().getAlbumsModel().albumRemoveItems(albumLuid, photoIds);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

}

/*
 * Connects the album screen's lightbox to its grid and selection model. Selection callbacks toggle
 * ids in the activity's selection model. View lookups turn a photo id into a grid position through
 * the photo's sort key and the grid adapter. findPhotoPair is the shared lookup; it returns null
 * when the album list or its row model hasn't loaded or the photo has no sort key.
 */
package com.dropbox.carousel.albums;

import android.util.Pair;
import android.view.View;

import dalnoria.db1150200.analytics.LightboxExitReason;
import app.util.StringUtils;
import app.util.Preconditions;

import com.dropbox.carousel.lightbox.PhotoProviderAdapter;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;

class AlbumLightboxListener extends PhotoProviderAdapter {
    final AlbumActivity activity;

    AlbumLightboxListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoPositionChanged(int newPosition) {
    }

    @Override
    public void onCloseRequested(LightboxExitReason exitReason) {
        activity.canHandleReason(exitReason);
    }

    @Override
    public void onPhotoAdded(DbxPhotoItem photoItem) {
        // Adding from the lightbox requires selection mode to be active already, unlike
        // onPhotoSelected, which enters it on demand.
        Preconditions.checkTrue(activity.selectionModel.isInSelectionMode(), "Must be in selection mode to select a photo.");
        activity.selectionModel.toggleSelection(photoItem.getId());
    }

    @Override
    public void onPhotoSelected(DbxPhotoItem photoItem) {
        if (!activity.selectionModel.isInSelectionMode()) {
            activity.selectionModel.enterMultiSelect();
        }
        activity.selectionModel.toggleSelection(photoItem.getId());
    }

    @Override
    public PhotoView getPhotoView(long photoId) {
        PhotoView view = null;
        Pair<Integer, Integer> pos = findPhotoPair(photoId);
        if (pos != null) {
            // Only a non-negative second index is looked up; otherwise, and when the photo isn't
            // found, null is returned.
            if (pos.second >= 0) {
                view = activity.photoGridFragment.getGridView().getPhotoViewAt(pos.first, pos.second);
            }
        }
        return view;
    }

    @Override
    public boolean isPhotoSelected(long photoId) {
        // Defaults to true when the photo can't be located. A found photo counts as selected only
        // while its grid row is not visible.
        boolean selected = true;
        Pair<Integer, Integer> pos = findPhotoPair(photoId);
        if (pos != null) {
            selected = !activity.photoGridFragment.getGridView().isRowVisible(pos.first);
        }
        return selected;
    }

    private Pair<Integer, Integer> findPhotoPair(long photoId) {
        Pair<Integer, Integer> result = null;
        if (activity.albumListModel != null && activity.albumListModel.rowVm != null) {
            AlbumGridAdapter adapter = activity.photoGridFragment.getAdapter();
            try {
                String sortKey = activity.albumListModel.rowVm.getPhotoSortKeyById(photoId);
                // An empty sort key skips the adapter query and leaves the result null.
                if (!StringUtils.isEmpty(sortKey)) {
                    result = adapter.findPosition(sortKey);
                }
            } catch (AuthException e) {
            } catch (DbxException e) {
                // An AuthException leaves the result null; other DbxExceptions are rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        }

        return result;
    }

    @Override
    public View getView() {
        return activity.getCurrentView();
    }
}

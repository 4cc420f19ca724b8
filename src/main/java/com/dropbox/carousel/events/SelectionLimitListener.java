/*
 * Both checks run before anything is added to the selection model: the size limit first, then,
 * only in external pick mode, a lookup of each photo in the events snapshot. Each rejection shows
 * its dialog and returns false. A sign-out during the lookup is the exception: it rejects without
 * a dialog.
 */
package com.dropbox.carousel.events;

import app.util.Preconditions;

import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.SelectionPolicy;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;

import java.util.Collection;

/**
 * Enforces the maximum selection size and, in external pick mode, rejects videos.
 */
class SelectionLimitListener implements SelectionPolicy {
    SelectionLimitListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canSelectId(SelectionModel model, long id) {
        // With a limit of 100, a selection of 99 can grow by one, while 100 + 1 = 101 is refused.
        if (model.selectedCount() + 1 > fragment.mMaxSelectionSize) {
            fragment.showSelectionTooLargeDialog();
            return false;
        }
        if (fragment.mExternalPickMode) {
            Preconditions.checkNotNull(fragment.mDataSource, "Data cannot be null.");
            DbxPhotoItem photo;
            try {
                photo = fragment.mDataSource.eventsSnapshot.getPhotoById(id);
            } catch (AuthException e) {
                return false;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            // The photo must exist in the current snapshot.
            Preconditions.checkNotNull(photo, "Attempting to select item not in data.");
            if (photo.getIsVideo()) {
                fragment.showCannotSelectVideosDialog();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean canSelectIds(SelectionModel model, Collection photoIds) {
        // The batch is all or nothing: 95 selected plus 10 new gives 105, which is over a limit of
        // 100, so none are added. An empty batch passes unless the selection is already over the
        // limit.
        if (model.selectedCount() + photoIds.size() > fragment.mMaxSelectionSize) {
            fragment.showSelectionTooLargeDialog();
            return false;
        }

        if (fragment.mExternalPickMode) {
            Preconditions.checkNotNull(fragment.mDataSource, "Data cannot be null.");
            // Ids are cast to Long, and the first video found rejects the whole batch.
            for (Object id : photoIds) {
                DbxPhotoItem photo;

                try {
                    photo = fragment.mDataSource.eventsSnapshot.getPhotoById((Long) id);
                } catch (AuthException e) {
                    return false;
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
                Preconditions.checkNotNull(photo, "Attempting to select item not in data.");
                if (photo.getIsVideo()) {
                    fragment.showCannotSelectVideosDialog();
                    return false;
                }
            }
        }

        return true;
    }

    final EventsFragment fragment;
}

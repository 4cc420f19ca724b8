/*
 * Handles the lightbox delete button for the photo currently shown. A photo in a read-only shared
 * folder is not deleted: a heads-up dialog appears and an aborted delete is logged. Otherwise the
 * photo goes to EventPhotoDeleter.deleteWithUndo, but only when the latest events snapshot
 * contains its id. Nothing happens when the fragment has no activity.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ActionResult;
import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.PhotoActionEvent;
import app.util.Preconditions;

import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.lightbox.ToolbarTapListener;
import com.dropbox.carousel.settings.DeletePhotosHeadsUpDialog;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.EventsModelSnapshot;

class LightboxDeleteAction implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxDeleteAction(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        // The cast requires the host activity to be a CarouselBaseUserActivity.
        CarouselBaseUserActivity fa = (CarouselBaseUserActivity)fragment.getActivity();
        if (fa != null) {
            // The lightbox must be showing a photo when its toolbar is tapped; a null current
            // photo throws here.
            final DbxPhotoItem item = Preconditions.checkNotNull(fragment.mLightbox.getCurrentPhoto());
            if (item.getSharedFolderInfo() != null && item.getSharedFolderInfo().getReadOnly()) {
                DeletePhotosHeadsUpDialog.createSingleDelete(fa, fragment.mRosfDeleteHelpListener)
                        .show(fragment.getFragmentManager(), "ROSF_DELETE_ATTEMPT_FRAG_TAG");

                // Logged as ACTION_RESULT_ABORTED because the dialog takes the place of the
                // delete.
                new PhotoActionEvent().setAction(ActionType.ACTION_DELETE)
                        .setResult(ActionResult.ACTION_RESULT_ABORTED)
                        .setMode(fragment.getLightboxMode())
                        .submit(fragment.getSyncContext());
            } else {
                // Stays false when the collections manager is unset or an AuthException occurs,
                // and then the tap does nothing.
                boolean hasPhotoInEvents = false;
                try {
                    if (fragment.mCollectionsManager2 != null) {
                        final EventsModelSnapshot eventItems =
                                (fragment.mCollectionsManager2.getPhotosModel()).getLatestEventSnapshot();
                        hasPhotoInEvents = eventItems.hasPhotoWithId(item.getId());
                    }
                } catch (AuthException e) {
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
                if (hasPhotoInEvents) {
                    EventPhotoDeleter.deleteWithUndo(fa,
                            item,
                            fragment.mCollectionsManager2,
                            fragment.mLightbox,
                            fragment.getLightboxMode());
                }
            }
        }
    }
}

/*
 * Handles the lightbox export button for the photo currently shown. A file over the size limit
 * gets an analytics event and an error dialog. Any other file is logged as an export action
 * together with its local/server state, then handed to an ExportFileFragment that is added without
 * a container. The lightbox must be showing a photo and the fragment's screen-size flag must be
 * set, or the preconditions fail.
 */
package com.dropbox.carousel.events;

import android.support.v4.app.FragmentTransaction;

import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.ExportPhotoInfoEvent;
import dalnoria.db1150200.analytics.ExportTooBigEvent;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.PhotoActionEvent;
import dalnoria.db1150200.analytics.PhotoSyncState;
import app.util.MessageDialogFragment;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.lightbox.ToolbarTapListener;
import com.dropbox.carousel.sharing.ExportFileFragment;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;

class ExportClickHandler implements ToolbarTapListener {
    ExportClickHandler(EventsFragment pFragment) {
        this.fragment = pFragment;
    }

    @Override
    public void onTap() {
        final DbxPhotoItem photo = Preconditions.checkNotNull(fragment.mLightbox.getCurrentPhoto());
        // shouldn't be able to get here with a null value
        Preconditions.checkNotNull(fragment.mIsLargeScreen);

        // check before starting: is the export too big to work? (limit is 20 MB)
        if (photo.getFileSize() > 20971520L) {
            // The limit is 20 × 1024 × 1024 = 20971520 bytes. A 25 MB file (26214400 bytes) lands
            // here, while a file of exactly 20971520 bytes still goes on to export.
            new ExportTooBigEvent()
            .setFileSize(photo.getFileSize())
            .submit(fragment.getSyncContext());

            // The message is the video or the image variant depending on getIsVideo; the title and
            // button are the same in both cases.
            MessageDialogFragment.newInstance(R.string.export_error_dialog_title,
                    photo.getIsVideo() ?
                            R.string.export_error_video_too_large :
                            R.string.export_error_image_too_large,
                    R.string.ok)
                    .show(fragment.getFragmentManager(), "EXPORT_TOO_LARGE_DIALOG_FRAG_TAG");
        }
        else {
            // This event is submitted before the state lookup, so it is logged even if the switch
            // below throws.
            new PhotoActionEvent()
            .setAction(ActionType.ACTION_EXPORT)
            .setMode(LightboxMode.LIGHTBOX_MODE_DEFAULT)
            .submit(fragment.getSyncContext());

            PhotoSyncState syncState;
            // Maps the sync layer's enum onto the analytics enum one to one. Any other value
            // throws IllegalStateException before the info event is sent or the export begins.
            switch (photo.getExistsOnServerOrLocal()) {
                case LOCAL_AND_SERVER:
                    syncState = PhotoSyncState.LOCAL_AND_SERVER;
                    break;
                case LOCAL_ONLY:
                    syncState = PhotoSyncState.LOCAL_ONLY;
                    break;
                case SERVER_ONLY:
                    syncState = PhotoSyncState.SERVER_ONLY;
                    break;
                default:
                    throw new IllegalStateException("Unknown server state: " +
                            photo.getExistsOnServerOrLocal());
            }

            new ExportPhotoInfoEvent()
            .setState(syncState)
            .setLuid(photo.getId())
            .submit(fragment.getSyncContext());

            // Only LOCAL_ONLY counts as local-only; a photo that is both local and on the server
            // is passed as false.
            final boolean isLocalOnly =
                    photo.getExistsOnServerOrLocal()
                    == DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY;
            // start the fragment
            final ExportFileFragment fileFragment =
                    ExportFileFragment.newInstance(photo.getId(),
                    isLocalOnly, photo.getTimeTakenMs(), photo.getIsVideo());
            // Adding with a tag and no container view attaches the export fragment without a
            // layout slot; commit schedules the transaction.
            final FragmentTransaction transaction =
                    fragment.getFragmentManager().beginTransaction();
            transaction.add(fileFragment, "EXPORT_FRAGMENT_FRAG_TAG");
            transaction.commit();
        }
    }

    final EventsFragment fragment;
}

package com.dropbox.carousel.albums;

import android.support.v4.app.Fragment;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

/**
 * Confirmation dialog for deleting an album. Its owner must be an AlbumFragment.
 */
public class DeleteAlbumDialog extends SimpleConfirmDialogFrag {

    /**
     * The owner given to configureWithTitleRes is passed back here; the cast fails for any other fragment
     * type.
     */
    @Override
    public void onConfirmed(Fragment owner) {
        confirmDelete((AlbumFragment)owner);
    }

    // creates the dialog for the given owner with the delete texts
    public static DeleteAlbumDialog newInstance(AlbumFragment owner) {
        DeleteAlbumDialog dialog = new DeleteAlbumDialog();
        dialog.configureWithTitleRes(owner,
            R.string.album_delete_dialog_title,
            R.string.album_delete_dialog_body,
            R.string.album_delete_dialog_confirm_button,
            R.string.cancel);
        return dialog;
    }

    // When okay is clicked, this method will be called with the owner object
    public void confirmDelete(AlbumFragment owner) {
        owner.deleteAlbum();
    }
}

/*
 * Confirmation dialog for deleting an album: newInstance ties it to the hosting AlbumFragment and
 * sets the title, body and button strings, and confirming calls that fragment's deleteAlbum().
 */
package com.dropbox.carousel.albums;

import android.support.v4.app.Fragment;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

public class DeleteAlbumConfirmationDialog extends SimpleConfirmDialogFrag {
    public static DeleteAlbumConfirmationDialog newInstance(AlbumFragment containerFragment) {
        DeleteAlbumConfirmationDialog dialog = new DeleteAlbumConfirmationDialog();
        dialog.configureWithTitleRes(containerFragment,
                                     R.string.album_delete_dialog_title,
                                     R.string.album_delete_dialog_body,
                                     R.string.album_delete_dialog_confirm_button,
                                     R.string.cancel);
        return dialog;
    }

    public void deleteAlbum(AlbumFragment albumFragment) {
        albumFragment.deleteAlbum();
    }

    @Override
    public void onConfirmed(Fragment containerFragment) {
        // The cast works only when the container is an AlbumFragment, as newInstance sets up; any
        // other fragment type throws ClassCastException.
        deleteAlbum((AlbumFragment) containerFragment);
    }
}

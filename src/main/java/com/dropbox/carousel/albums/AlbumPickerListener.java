/*
 * Turns taps in the album picker into the picker's result. Tapping an album returns its id, while
 * tapping the other item opens a name dialog whose answer, through CreateAlbumNameListener,
 * returns a new album name. Both paths set RESULT_OK and finish the activity.
 */
package com.dropbox.carousel.albums;

import android.app.Activity;
import android.content.Intent;

import app.util.Either;
import com.dropbox.carousel.R;

class AlbumPickerListener implements AlbumSelectionListener {

    final AlbumPickerActivity activity;

    AlbumPickerListener(AlbumPickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Source changes need no handling here.
     */
    @Override
    public void onSourceChanged(AlbumList source) {
    }

    @Override
    public void onAlbumTapped(Either album,
            int pos,
            int viewWidth,
            boolean isOwnAlbum) {
        // getLeft must hold a Long album id; any other type throws ClassCastException.
        Intent intent = AlbumPickerActivity.resultForExistingAlbum(
                ((Long) album.getLeft()).longValue(), activity.getIntent());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onItemTapped(int pos) {
        // The dialog opens with an empty name; pos is not used.
        ChooseAlbumNameDialog.newInstance("",
                R.string.album_list_create_album_dialog_title,
                R.string.album_list_create_album_dialog_confirm_button,
                new CreateAlbumNameListener(this)).showTagged(activity.getSupportFragmentManager());
    }
}

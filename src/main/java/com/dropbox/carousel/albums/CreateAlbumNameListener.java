/*
 * Receives the name chosen in the create-album dialog and ends the picker with RESULT_OK and a
 * new-album result built from the activity's intent.
 */
package com.dropbox.carousel.albums;

import android.app.Activity;
import android.content.Intent;

class CreateAlbumNameListener implements AlbumNameListener {

    final AlbumPickerListener listener;

    CreateAlbumNameListener(AlbumPickerListener theListener) {
        this.listener = theListener;
    }

    @Override
    public void onNameChosen(String name) {
        Intent intent = AlbumPickerActivity.resultForNewAlbum(
                name, listener.activity.getIntent());
        listener.activity.setResult(Activity.RESULT_OK, intent);
        listener.activity.finish();
    }
}

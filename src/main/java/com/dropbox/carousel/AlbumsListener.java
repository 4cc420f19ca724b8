/*
 * Handles taps on the main screen's album list: tapping an album logs a view event and opens it,
 * and tapping the list item opens a dialog whose chosen name goes to AlbumCreateCallback.
 */
package com.dropbox.carousel;

import dalnoria.db1150200.analytics.AlbumViewEvent;

import app.util.Either;
import com.dropbox.carousel.albums.AlbumActivity;
import com.dropbox.carousel.albums.AlbumList;
import com.dropbox.carousel.albums.AlbumSelectionListener;
import com.dropbox.carousel.albums.ChooseAlbumNameDialog;

class AlbumsListener implements AlbumSelectionListener {
  final MainActivity activity;

  AlbumsListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSourceChanged(AlbumList source) {
    // Nothing to do.
  }

  @Override
  public void onAlbumTapped(Either album, int sectionPos, int position, boolean tappedText) {
    new AlbumViewEvent().submit(activity.getSyncContext());
    // The cast requires the left side of the Either to hold the album's id as a Long.
    activity.startActivity(AlbumActivity.createIntent(activity, (Long) album.getLeft()));
  }

  @Override
  public void onItemTapped(int position) {
    // The dialog starts with an empty name, and the tapped position is ignored, so every item tap
    // opens the same dialog.
    ChooseAlbumNameDialog dialog = ChooseAlbumNameDialog.newInstance("",
        R.string.album_list_create_album_dialog_title,
        R.string.album_list_create_album_dialog_confirm_button,
        new AlbumCreateCallback(this));
    dialog.showTagged(activity.getSupportFragmentManager());
  }
}

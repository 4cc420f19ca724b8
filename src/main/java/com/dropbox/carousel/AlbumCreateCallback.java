/*
 * Creates an empty album under the name picked in the album-name dialog, logs the creation for
 * analytics, then opens the new album's screen.
 */
package com.dropbox.carousel;

import dalnoria.db1150200.analytics.AlbumCreateEvent;

import com.dropbox.carousel.albums.AlbumActivity;
import com.dropbox.carousel.albums.AlbumNameListener;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;

class AlbumCreateCallback implements AlbumNameListener {
  final AlbumsListener albumsListener;

  AlbumCreateCallback(AlbumsListener albumsListener) {
    this.albumsListener = albumsListener;
  }

  @Override
  public void onNameChosen(String albumName) {
    try {
      // The event is submitted before the album is created, so a creation with zero initial photos
      // is recorded even if creation then fails.
      new AlbumCreateEvent().setNumInitialPhotos(0).
          submit(albumsListener.activity.getSyncContext());
      // The empty list gives the album no photos; the returned local id is what AlbumActivity is
      // opened with.
      long albumLuid = albumsListener.activity.getCollectionsManager().getCollections()
          .getAlbumsModel().albumCreate(albumName, new ArrayList<Long>());
      albumsListener.activity.startActivity(
          AlbumActivity.createIntent(albumsListener.activity, albumLuid));
    } catch (AuthException e) {
      // An auth failure drops the request without opening anything; other sync errors are rethrown
      // unchecked.
      return;
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
  }
}

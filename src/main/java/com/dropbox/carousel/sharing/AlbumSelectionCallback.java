/*
 * Reacts to taps in the album picker of SharePhotosActivity. Each tap first submits an analytics
 * event through the activity's sync context, then starts a screen for a result: either a room
 * holding the chosen existing shared album, or the screen that creates a new shared album, both
 * carrying the activity's photoIds. Source updates are stored on the activity in albumsSource, and
 * the first one also logs the send-screen event with the photo and album counts.
 */
package com.dropbox.carousel.sharing;

import dalnoria.db1150200.analytics.ChooseExistingSharedAlbumEvent;
import dalnoria.db1150200.analytics.RoomOpenSource;
import dalnoria.db1150200.analytics.ShowCreateScreenEvent;
import dalnoria.db1150200.analytics.ShowSendEvent;

import app.util.Either;

import com.dropbox.carousel.albums.AlbumList;
import com.dropbox.carousel.albums.AlbumSelectionListener;
import com.dropbox.carousel.rooms.RoomActivity;

class AlbumSelectionCallback implements AlbumSelectionListener {
    final SharePhotosActivity activity;

    AlbumSelectionCallback(SharePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumTapped(Either album, int numSharedAlbums, int indexOfChosenSharedAlbum, boolean fromRecents) {
        new ChooseExistingSharedAlbumEvent()
                .setNumSharedAlbums(numSharedAlbums)
                .setIndexOfChosenSharedAlbum(indexOfChosenSharedAlbum)
                .setIsRecentSharedAlbum(fromRecents)
                .submit(activity.getSyncContext());
        // The album's right side is cast to String and used as the room to open; request code 1
        // separates this result from the create screen's 0.
        activity.startActivityForResult(RoomActivity.createIntentForPhotos(activity,
                                                                            (String) album.getRight(), "",
                                                                            activity.photoIds,
                                                                            RoomOpenSource.SHARED_ALBUM_PICKER),
                                        1);
    }

    @Override
    public void onItemTapped(int numSharedAlbums) {
        new ShowCreateScreenEvent()
                .setNumSharedAlbums(numSharedAlbums)
                .submit(activity.getSyncContext());
        activity.startActivityForResult(
                SharedAlbumCreateActivity.createIntent(activity, activity.photoIds),
                0);
    }

    @Override
    public void onSourceChanged(AlbumList source) {
        // True only while albumsSource is still null, so later source updates replace the list
        // without logging the send event again.
        if (activity.albumsSource == null) {
            new ShowSendEvent()
                    .setNumPhotos(activity.photoIds.size())
                    .setNumSharedAlbums(source.getCount())
                    .submit(activity.getSyncContext());
        }
        activity.albumsSource = source;
    }
}

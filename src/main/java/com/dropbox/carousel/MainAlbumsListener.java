/*
 * Handles taps in the albums list. The create item opens shared-album creation, or email
 * verification when the account's email is not verified. An album cell opens its room and logs a
 * rooms-list tap analytics event.
 */
package com.dropbox.carousel;

import dalnoria.db1150200.analytics.RoomOpenSource;
import dalnoria.db1150200.analytics.RoomsListTapRoomCellEvent;
import dalnoria.db1150200.analytics.ShowCreateScreenEvent;
import app.util.Either;

import com.dropbox.carousel.albums.AlbumList;
import com.dropbox.carousel.albums.AlbumSelectionListener;
import com.dropbox.carousel.rooms.RoomActivity;
import com.dropbox.carousel.sharing.SharedAlbumCreateActivity;
import com.dropbox.carousel.sharing.VerifyEmailActivity;
import com.dropbox.sync.android.AccountInfoHelper;

import java.util.ArrayList;

class MainAlbumsListener implements AlbumSelectionListener {
    final MainActivity activity;

    MainAlbumsListener(MainActivity activity) {
        this.activity = activity;
    }

    // AlbumSelectionListener implementation

    @Override
    public void onItemTapped(int selectedIndex) {
        if (AccountInfoHelper.isEmailVerified(activity.getSyncContext().getAccountInfo())) {
            // The tapped index is reported as the number of shared albums in the analytics event,
            // and creation starts with an empty ArrayList<Long>.
            new ShowCreateScreenEvent().setNumSharedAlbums(selectedIndex).submit(activity.getSyncContext());
            activity.startActivity(SharedAlbumCreateActivity.createIntent(activity, new ArrayList<Long>()));
        } else {
            activity.startActivity(VerifyEmailActivity.createIntent(activity, R.string.verify_email_to_share_title));
        }
    }

    @Override
    public void onAlbumTapped(Either albumEither,
            int selectedList,
            int selectedIndex,
            boolean isPending) {
        // Takes the right side of the Either as the room id string. The list, index and pending
        // arguments are unused, and a value that is not a String fails the cast.
        String roomId = (String) albumEither.getRight();
        activity.startActivity(RoomActivity.createIntentForRoomId(
                    activity, roomId, RoomOpenSource.ROOMS_LIST));
        new RoomsListTapRoomCellEvent().setRoomId(roomId).submit(activity.getSyncContext());
    }

    @Override
    public void onSourceChanged(AlbumList albumList) {
        // ignore
    }
}

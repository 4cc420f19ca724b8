/*
 * Loader callbacks for the main activity's room list: loader id 0 builds a RoomMemberLoader over
 * the account's sharing cache, and each finished load stores the snapshot on the activity and
 * refreshes its rooms unread count.
 */
package com.dropbox.carousel;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.util.Preconditions;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.carousel.rooms.RoomMemberLoader;

class MainLoaderCallbacks implements LoaderManager.LoaderCallbacks<RoomListSnapshot> {
  final MainActivity activity;

  MainLoaderCallbacks(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public Loader<RoomListSnapshot> onCreateLoader(int id, Bundle args) {
    // Only loader id 0 is served; any other id throws.
    Preconditions.checkTrue(id == 0, "Invalid loader id: " + id);
    return new RoomMemberLoader(activity, activity.getAccount().getSharingCache());
  }

  @Override
  public void onLoadFinished(Loader<RoomListSnapshot> loader, RoomListSnapshot data) {
    deliverLoadResult(loader, data);
  }

  /**
   * Also callable directly, so it repeats the id 0 rule instead of relying on onCreateLoader.
   */
  public void deliverLoadResult(Loader<RoomListSnapshot> loader, RoomListSnapshot snapshot) {
    Preconditions.checkTrue(loader.getId() == 0,
            "Invalid loader id: " + loader.getId());
    // The snapshot is assigned first so updateRoomsUnreadCount runs after roomsList holds the new
    // data.
    activity.roomsList = snapshot;
    activity.updateRoomsUnreadCount();
  }

  /**
   * Nothing is cleared on reset, so the last snapshot stays on the activity.
   */
  @Override
  public void onLoaderReset(Loader<RoomListSnapshot> loader) {
  }
}

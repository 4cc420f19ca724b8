/*
 * Creates the RoomMemberLoader for the rooms tab and hands each non-null RoomListSnapshot to its
 * RoomCoversSource. Both onCreateLoader and onLoadFinished check that the loader id matches the
 * one given at construction. onCreateLoader needs the fragment's host activity, because the loader
 * reads that account's sharing cache.
 */
package com.dropbox.carousel.albums;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.util.Preconditions;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.carousel.rooms.RoomMemberLoader;

/**
 * RoomCoversLoaderCallbacks manages a RoomMemberLoader and hands the
 * loaded rooms to a RoomCoversSource.
 *
 */
final class RoomCoversLoaderCallbacks
    implements LoaderManager.LoaderCallbacks<RoomListSnapshot> {

    final RoomCoversSource owner;
    private final BaseUserFragment fragment;
    /**
     * RoomCoversSource passes 0, the same id it uses with initLoader.
     */
    private final int loaderId;

    RoomCoversLoaderCallbacks(RoomCoversSource theOwner,
            BaseUserFragment theFragment,
            int theId) {
        this.owner = theOwner;
        this.fragment = theFragment;
        this.loaderId = theId;
    }


    @Override
    public Loader<RoomListSnapshot> onCreateLoader(int id, Bundle args) {
        Preconditions.checkTrue(id == loaderId,
                "Invalid loader id: " + id);
        CarouselBaseUserActivity activity = fragment.getHostActivity();
        Preconditions.checkNotNull(activity);
        // The loader gets the host activity together with the sharing cache of that activity's
        // account.
        return new RoomMemberLoader(activity,
                activity.getAccount().getSharingCache());
    }

    @Override
    public void onLoadFinished(
            Loader<RoomListSnapshot> loader,
            RoomListSnapshot data) {
        Preconditions.checkTrue(loader.getId() == loaderId,
                "Invalid loader id: " + loader.getId());
        // A null snapshot neither changes the source's list nor notifies its listeners.
        if (data != null) {
            owner.setAlbums(fragment.getCollectionsManager(), data);
        }
    }

    @Override
    public void onLoaderReset(Loader<RoomListSnapshot> loader) {}
}

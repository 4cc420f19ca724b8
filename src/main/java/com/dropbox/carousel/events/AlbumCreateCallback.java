/*
 * Turns an album-picker result into navigation for the events fragment. Picking an existing album
 * opens AlbumActivity with the photo ids and image and video counts read from the picker's
 * argument Bundle. Naming a new album first logs an AlbumCreateEvent, creates the album with those
 * photos through the albums model, and then opens it. Both paths require the fragment's
 * mCollectionsManager2 to be set, and both skip navigation when the fragment has no activity.
 */
package com.dropbox.carousel.events;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import dalnoria.db1150200.analytics.AlbumCreateEvent;
import app.util.Preconditions;

import com.dropbox.carousel.albums.AlbumActivity;
import com.dropbox.carousel.albums.AlbumPickerResultCallback;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;

class AlbumCreateCallback implements AlbumPickerResultCallback {

    final EventsFragment fragment;

    AlbumCreateCallback(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlbumSelected(long albumId, Bundle allTagArguments) {
        // Fails fast when the fragment's collections manager is unset, the same check onAlbumNamed
        // makes before it uses the manager.
        Preconditions.checkNotNull(fragment.mCollectionsManager2);
        FragmentActivity activity = fragment.getActivity();
        // getActivity() is null once the fragment is detached; the intent can't be built then, so
        // the result is dropped.
        if (activity != null) {
            fragment.startActivity(AlbumActivity.createIntentWithPhotos(
                    activity, albumId, getPhotosToAdd(allTagArguments),
                    getNumImagesToAdd(allTagArguments), getNumVideosToAdd(allTagArguments)));
        }
    }

    @Override
    public void onAlbumNamed(String name, Bundle allTagArguments) {
        Preconditions.checkNotNull(fragment.mCollectionsManager2);
        // An AuthException ends the method with no album opened; any other DbxException is
        // rethrown unchecked.
        try {
            ArrayList<Long> photosToAdd = getPhotosToAdd(allTagArguments);
            // The event is submitted before albumCreate, so it is logged even if creation then
            // throws.
            new AlbumCreateEvent().setNumInitialPhotos(photosToAdd.size()).submit(fragment.getSyncContext());
            long albumId = (fragment.mCollectionsManager2.getPhotosModel()).getAlbumsModel()
                    .albumCreate(name, photosToAdd);
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                fragment.startActivity(AlbumActivity.createIntent(
                        activity, albumId));
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayList<Long> getPhotosToAdd(Bundle args) {
        // The unchecked cast assumes the picker stored an ArrayList of Long under this key; an
        // absent key yields null.
        return (ArrayList<Long>)args.getSerializable("PHOTOS_TO_ADD_TO_ALBUM_BUNDLE_KEY");
    }

    private int getNumImagesToAdd(Bundle args) {
        // A missing count defaults to 0, as does the video count below.
        return args.getInt("NUM_IMAGES_TO_ADD_TO_ALBUM_BUNDLE_KEY", 0);
    }

    private int getNumVideosToAdd(Bundle args) {
        return args.getInt("NUM_VIDEOS_TO_ADD_TO_ALBUM_BUNDLE_KEY", 0);
    }
}

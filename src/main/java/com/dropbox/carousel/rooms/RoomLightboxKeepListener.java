/*
 * Lightbox keep actions for one photo at a time: keeping saves the item through the activity under
 * its post's id, and unkeeping hands the item to addSavedPhotos and submits a ViewKeptPhotoEvent.
 */
package com.dropbox.carousel.rooms;

import dalnoria.db1150200.analytics.ViewKeptPhotoEvent;

import com.dropbox.carousel.lightbox.PhotoItemActionListener;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps or unkeeps a single photo from the lightbox.
 */
class RoomLightboxKeepListener implements PhotoItemActionListener {

    final RoomActivity activity;

    RoomLightboxKeepListener(RoomActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onPhotoKept(DbxPhotoItem photoItem) {
        DbxPostInfo postInfo = activity.getPostInfo(photoItem);
        // Photos without post info are not saved.
        if (postInfo != null) {
            // The save call takes a list, so the single item is wrapped; the list holds the photo
            // item itself, not its id.
            ArrayList itemIds = new ArrayList();
            itemIds.add(photoItem);
            activity.savePostItems(postInfo.getId(), itemIds, true);
        }
    }

    @Override
    public void onPhotoUnkept(DbxPhotoItem photoItem) {
        activity.addSavedPhotos(Arrays.asList(new DbxPhotoItem[]{photoItem}));
        new ViewKeptPhotoEvent().submit(activity.getSyncContext());
    }
}

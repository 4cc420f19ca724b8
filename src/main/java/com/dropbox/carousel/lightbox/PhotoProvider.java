package com.dropbox.carousel.lightbox;

import android.view.View;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;
import dalnoria.db1150200.analytics.LightboxExitReason;

/**
 * Lightbox photo provider interface, notified of photo item changes
 * triggered from the Lightbox.
 */
public interface PhotoProvider {

    View getView();

    PhotoView getPhotoView(long photoId);

    void onPhotoPositionChanged(int position);

    /**
     * Receives the exit reason once a close deferred for rotation to portrait is delivered.
     */
    void onCloseRequested(LightboxExitReason reason);

    /**
     * Called when a photo is clicked in the lightbox; onPhotoRemoved follows the secondary action.
     */
    void onPhotoAdded(final DbxPhotoItem photo);

    void onPhotoSelected(final DbxPhotoItem photo);

    /**
     * @return true if the photo is selected.
     */
    boolean isPhotoSelected(long position);

    void onPhotoViewed(final DbxPhotoItem photo);

    void onPhotoRemoved(final DbxPhotoItem photo);
}

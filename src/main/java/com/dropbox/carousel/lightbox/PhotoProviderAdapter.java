/*
 * Implements the six notification callbacks of PhotoProvider as no-ops and leaves getView,
 * getPhotoView and isPhotoSelected abstract. With the default onCloseRequested, a close that
 * LightboxController defers for a rotation ends with no action.
 */
package com.dropbox.carousel.lightbox;

import com.dropbox.sync.android.DbxPhotoItem;
import dalnoria.db1150200.analytics.LightboxExitReason;

/**
 * Photo provider with empty callbacks, for clients that don't handle them.
 */
public abstract class PhotoProviderAdapter implements PhotoProvider {
    @Override
    public void onPhotoPositionChanged(int position) {

    }

    @Override
    public void onPhotoViewed(DbxPhotoItem photo) {

    }

    @Override
    public void onCloseRequested(LightboxExitReason reason) {

    }

    @Override
    public void onPhotoAdded(DbxPhotoItem photo) {

    }

    @Override
    public void onPhotoSelected(DbxPhotoItem photo) {

    }

    @Override
    public void onPhotoRemoved(DbxPhotoItem photo) {

    }
}

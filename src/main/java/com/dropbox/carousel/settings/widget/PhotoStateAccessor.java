/*
 * Exposes the image side of a CarouselCuStatePreference through StateAccessor, so code written
 * against that interface can handle images and videos alike. Each getter reads the preference's
 * fields at call time and caches nothing.
 */
package com.dropbox.carousel.settings.widget;

import android.widget.ImageView;
import android.widget.TextView;

import app.util.Preconditions;

import com.dropbox.carousel.R;

class PhotoStateAccessor implements StateAccessor {
    final CarouselCuStatePreference preference;

    PhotoStateAccessor(CarouselCuStatePreference preference) {
        this.preference = preference;
    }
    @Override
    public TextView getTitleView() {
        return preference.totalImageCountView;
    }

    @Override
    public TextView getCountView() {
        return preference.remainingImageCountView;
    }

    @Override
    public ImageView getIconView() {
        return preference.imageBackupIndicator;
    }

    @Override
    public int getTotalStringResId() {
        return R.plurals.settings_cu_state_total_image_count;
    }

    @Override
    public int getTotalCount() {
        // privatePhotosSnapshot must already be set; otherwise this precondition check fails
        // instead of returning a count.
        Preconditions.checkNotNull(preference.privatePhotosSnapshot);
        return preference.privatePhotosSnapshot.getImageCount();
    }

    @Override
    public int getRemainingUploads() {
        // cameraUploadState must be set before any upload count is read.
        Preconditions.checkNotNull(preference.cameraUploadState);
        return preference.cameraUploadState.getRemainingImageUploadCount();
    }

    @Override
    public int getForcedUploads() {
        Preconditions.checkNotNull(preference.cameraUploadState);
        // A null forced-upload count is reported as 0, and the boxed value is unboxed only when it
        // is non-null.
        return preference.cameraUploadState.getNumImageForcedUploads() == null ? 0 :
                preference.cameraUploadState.getNumImageForcedUploads();
    }

    @Override
    public boolean isActive() {
        return preference.videoBackupEnabled;
    }
}

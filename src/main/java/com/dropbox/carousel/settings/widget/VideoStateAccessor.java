/*
 * Exposes the video side of a CarouselCuStatePreference through StateAccessor: the video count
 * views and indicator, the video plural resource and the video counts. Every getter reads live
 * preference fields, with no copy kept here.
 */
package com.dropbox.carousel.settings.widget;

import android.widget.ImageView;
import android.widget.TextView;

import app.util.Preconditions;

import com.dropbox.carousel.R;

class VideoStateAccessor implements StateAccessor {
    final CarouselCuStatePreference preference;

    VideoStateAccessor(CarouselCuStatePreference preference) {
        this.preference = preference;
    }

    @Override
    public TextView getTitleView() {
        return preference.totalVideoCountView;
    }

    @Override
    public TextView getCountView() {
        return preference.remainingVideoCountView;
    }

    @Override
    public ImageView getIconView() {
        return preference.videoBackupIndicator;
    }

    @Override
    public int getTotalStringResId() {
        return R.plurals.settings_cu_state_total_video_count;
    }

    @Override
    public int getTotalCount() {
        // Fails the precondition unless privatePhotosSnapshot has been set on the preference.
        Preconditions.checkNotNull(preference.privatePhotosSnapshot);
        return preference.privatePhotosSnapshot.getVideoCount();
    }

    @Override
    public int getRemainingUploads() {
        Preconditions.checkNotNull(preference.cameraUploadState);
        return preference.cameraUploadState.getRemainingVideoUploadCount();
    }

    @Override
    public int getForcedUploads() {
        Preconditions.checkNotNull(preference.cameraUploadState);
        // getNumVideoForcedUploads may return null, and that case counts as 0 forced uploads.
        return preference.cameraUploadState.getNumVideoForcedUploads() == null ? 0 :
                preference.cameraUploadState.getNumVideoForcedUploads();
    }

    @Override
    public boolean isActive() {
        return preference.photoBackupEnabled;
    }
}

/*
 * Handles MediaPlayer errors for a LightboxVideoView. Errors on a view that is not the current
 * lightbox are only logged. For the current one, any pending prepare analytics event is submitted
 * as failed, the photo's cached video URL is removed, the URI is cleared and the view enters its
 * error state.
 */
package com.dropbox.carousel.lightbox;

import android.media.MediaPlayer;

import dalnoria.db1150200.analytics.PrepareResult;
import dalnoria.db1150200.crashreport.DebugLog;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

class LightboxErrorListener implements MediaPlayer.OnErrorListener {

    final LightboxVideoView view;

    LightboxErrorListener(LightboxVideoView t) {
        view = t;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {

        if (!view.mIsCurrent) {
            DebugLog.trace(LightboxVideoView.TAG, "Not the current lightbox. Silently ignoring error on " + view.mPhoto.getId());
        } else {
            if (view.mPrepareAnalyticsEvent != null) {
                view.mPrepareAnalyticsEvent.setResult(PrepareResult.PREPARE_RESULT_FAIL).stopTiming().submit(view.mActivity.getSyncContext());
                view.mPrepareAnalyticsEvent = null;
            }

            // An AuthException leaves the cached URL in place and continues; a DbxException is rethrown unchecked.
            try {
                view.mCollectionsManager.getCarouselClient().removeCachedVideoUrlForLuid(view.mPhoto.getId());
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            // Clearing mUri also stops the surface listener from reopening this video when a new
            // surface arrives, because it reopens only while mUri is non-null.
            view.mUri = null;
            DebugLog.trace(LightboxVideoView.TAG, "Current and Target state: STATE_ERROR " + view.mPhoto.getId());
            DebugLog.trace(LightboxVideoView.TAG, "Error: " + framework_err + "," + impl_err);
            view.error();
        }

        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }
}

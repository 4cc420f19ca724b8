/*
 * Runs when MediaPlayer finishes preparing a LightboxVideoView's video. It moves the current state
 * from 2 to 3 and then branches on the target state. Any pending prepare analytics event is
 * submitted with a result that matches that branch and then nulled, so a later callback cannot
 * submit it twice. The player is either released, or the video size, a stored seek position and
 * the target state are applied.
 */
package com.dropbox.carousel.lightbox;

import android.media.MediaPlayer;

import dalnoria.db1150200.analytics.PrepareResult;
import dalnoria.db1150200.crashreport.DebugLog;
import app.util.Preconditions;

class LightboxPreparedListener implements MediaPlayer.OnPreparedListener {

    final LightboxVideoView view;

    LightboxPreparedListener(LightboxVideoView t) {
        view = t;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 2 = preparing, 3 = prepared
        Preconditions.checkTrue(view.mCurrentState == 2);
        DebugLog.trace(LightboxVideoView.TAG, "Current state: STATE_PREPARED " + view.mPhoto.getId());
        view.mCurrentState = 3;

        // Target state 0 is the exit case described below, so the result is recorded as
        // user-exited and the player is released instead of shown.
        if (view.mTargetState == 0) {
            if (view.mPrepareAnalyticsEvent != null) {
                view.mPrepareAnalyticsEvent.setResult(PrepareResult.PREPARE_RESULT_USER_EXITED).stopTiming().submit(view.mActivity.getSyncContext());
                view.mPrepareAnalyticsEvent = null;
            }
            // User has exited the app or lightbox during prepare()
            // Release video resources
            view.release();
        } else {
            if (view.mPrepareAnalyticsEvent != null) {
                view.mPrepareAnalyticsEvent.setResult(PrepareResult.PREPARE_RESULT_PREPARED).stopTiming().submit(view.mActivity.getSyncContext());
                view.mPrepareAnalyticsEvent = null;
            }

            // Detect the video size upon load.
            view.mVideoWidth = view.getVideoWidth(mp);
            view.mVideoHeight = view.getVideoHeight(mp);

            int seekToPosition = view.mSeekWhenPrepared;
            // A stored seek position of 0 is skipped; any other value is applied before start or
            // pause runs.
            if (seekToPosition != 0) {
                view.seekTo(seekToPosition);
            }

            // Target state 4 leads to start and 5 to pause. Any other value, such as 3, settles on
            // prepared: the controller's progress is refreshed and the player is placed at
            // position 0.
            if (view.mTargetState == 4) {
                view.start();
            } else if (view.mTargetState == 5) {
                view.pause();
            } else {
                DebugLog.trace(LightboxVideoView.TAG, "Target state: STATE_PREPARED " + view.mPhoto.getId());
                view.mTargetState = 3;
                view.mMediaController.onProgressTick();
                view.seekTo(0);
            }
        }
    }
}

/*
 * Forwards MediaPlayer buffering progress to a LightboxVideoView: the percentage is stored on the
 * view and then pushed to the view's media controller through setBufferedPercent.
 */
package com.dropbox.carousel.lightbox;

import android.media.MediaPlayer;

import dalnoria.db1150200.crashreport.DebugLog;

class LightboxBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final LightboxVideoView view;

    LightboxBufferingListener(LightboxVideoView t) {
        view = t;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        DebugLog.trace(LightboxVideoView.TAG, "Buffering percent: " + percent);
        view.mCurrentBufferPercentage = percent;
        view.mMediaController.setBufferedPercent(view.mCurrentBufferPercentage);
    }
}

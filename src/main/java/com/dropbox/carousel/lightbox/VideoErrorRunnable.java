/*
 * Posted when the video URL fetch fails: logs the failure with the view's photo id, then puts the
 * view into its error state.
 */
package com.dropbox.carousel.lightbox;

import dalnoria.db1150200.crashreport.DebugLog;

class VideoErrorRunnable implements Runnable {
    final VideoUrlListener urlListener;

    VideoErrorRunnable(VideoUrlListener videoUrlListener) {
        urlListener = videoUrlListener;
    }

    @Override
    public void run() {
        DebugLog.trace(LightboxVideoView.TAG, "Current and Target state: STATE_ERROR " + urlListener.view.mPhoto.getId());
        DebugLog.trace(LightboxVideoView.TAG, "Error fetching video.");
        urlListener.view.error();
    }
}

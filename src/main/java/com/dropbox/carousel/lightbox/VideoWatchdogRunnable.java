/*
 * Checks that playback has advanced: a missing player or a position equal to the last recorded one
 * puts the view in error, otherwise the check is rescheduled.
 */
package com.dropbox.carousel.lightbox;

import app.util.Preconditions;

class VideoWatchdogRunnable implements Runnable {
    final LightboxVideoView view;

    VideoWatchdogRunnable(LightboxVideoView videoView) {
        view = videoView;
    }

    @Override
    public void run() {
        Preconditions.checkFalse(view.mLastMediaPlayerPosition == -1L, "");
        if(view.mMediaPlayer == null || view.mMediaPlayer.getCurrentPosition() == view.mLastMediaPlayerPosition) {
            view.error();
        } else {
            view.scheduleWatchdog();
        }
    }
}

/*
 * When playback completes, calls suspend on the view, sets its target state to 3 (prepared) and
 * calls openVideo to load the video again.
 */
package com.dropbox.carousel.lightbox;

import android.media.MediaPlayer;

class LightboxCompletionListener implements MediaPlayer.OnCompletionListener {

    final LightboxVideoView view;

    LightboxCompletionListener(LightboxVideoView t) {
        view = t;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        view.suspend();
        view.mTargetState = 3;
        view.openVideo();
    }
}

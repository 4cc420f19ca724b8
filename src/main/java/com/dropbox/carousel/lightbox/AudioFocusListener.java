/*
 * Pauses its LightboxVideoView for any focus change value except AUDIOFOCUS_GAIN, so transient,
 * ducking and permanent losses all pause playback.
 */
package com.dropbox.carousel.lightbox;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final LightboxVideoView view;

    AudioFocusListener(LightboxVideoView lightboxVideo) {
        view = lightboxVideo;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Pause the video if we lost audio focus.
        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
            view.pause();
        }
    }
}

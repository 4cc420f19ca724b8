/*
 * Reacts to MediaPlayer size changes by re-reading the width and height through the view's own
 * getters, not the callback arguments, and storing them on the view.
 */
package com.dropbox.carousel.lightbox;

import android.media.MediaPlayer;

import dalnoria.db1150200.crashreport.DebugLog;

class LightboxVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final LightboxVideoView view;

    LightboxVideoSizeListener(LightboxVideoView t) {
        view = t;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        DebugLog.trace(LightboxVideoView.TAG, "MediaPlayer says the size is " + width + "x" + height);

        view.mVideoWidth = view.getVideoWidth(mp);
        view.mVideoHeight = view.getVideoHeight(mp);

        // The texture view is updated only when both sides are non-zero; otherwise it keeps its
        // last values.
        if (view.mVideoWidth != 0 && view.mVideoHeight != 0) {
            view.mTextureView.setVideoWidth(view.mVideoWidth);
            view.mTextureView.setVideoHeight(view.mVideoHeight);
        }
    }
}

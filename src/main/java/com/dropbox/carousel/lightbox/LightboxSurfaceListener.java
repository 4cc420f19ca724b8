/*
 * Keeps a LightboxVideoView's output Surface in step with its TextureView. A new Surface is
 * wrapped around each SurfaceTexture that becomes available, and it is released and nulled when
 * the texture is destroyed.
 */
package com.dropbox.carousel.lightbox;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class LightboxSurfaceListener implements TextureView.SurfaceTextureListener {

    final LightboxVideoView view;

    LightboxSurfaceListener(LightboxVideoView t) {
        view = t;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        view.mSurface = new Surface(surfaceTexture);

        // If a video is already loaded and in a playback state, it is suspended and reopened with
        // target state 3 once the new Surface is set.
        if (view.mUri != null && view.isInPlaybackState()) {
            view.suspend();
            view.mTargetState = 3;
            view.openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (view.mSurface != null) {
            view.mSurface.release();
        }
        view.mSurface = null;
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}

package com.dropbox.carousel.lightbox;

/**
 * Callbacks for visibility and playback changes of a lightbox video view.
 */
public interface LightboxVideoCallbacks {
    /**
     * Each callback receives the view whose visibility or playback changed.
     */
    void onVideoShown(LightboxVideoView onTop);

    void onVideoHidden(LightboxVideoView hide);

    void onVideoPlayed(LightboxVideoView onFocus);

    void onVideoPaused(LightboxVideoView onFocus);
}

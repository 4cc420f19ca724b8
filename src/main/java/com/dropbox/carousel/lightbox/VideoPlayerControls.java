package com.dropbox.carousel.lightbox;

/**
 * The common video player controls.
 */
public interface VideoPlayerControls
{
    /**
     * seekTo takes milliseconds, and the seek bar code treats getDuration in the same unit.
     */
    void start();
    void pause();
    int getDuration();
    int getCurrentPosition();
    void seekTo(int ms);
    boolean isPlaying();
}

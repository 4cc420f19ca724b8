/*
 * Opens a server video in the view: the URL becomes the view's URI and the seek type is set before
 * openVideo.
 */
package com.dropbox.carousel.lightbox;

import android.net.Uri;

class VideoUriRunnable implements Runnable {
    final VideoUrlListener owner;
    final String url;
    final boolean batched;
    final String extra;

    VideoUriRunnable(VideoUrlListener videoUrlListener, String s, boolean b, String s1) {
        owner = videoUrlListener;
        url = s;
        batched = b;
        extra = s1;
    }

    @Override
    public void run() {
        owner.view.mUri = Uri.parse(url);
        // batched picks BATCHED seek updates, otherwise NONE; extra goes along in both cases.
        if (batched) {
            owner.view.mMediaController.setSeekType(UpdateFrequency.BATCHED, extra);
        } else {
            owner.view.mMediaController.setSeekType(UpdateFrequency.NONE, extra);
        }
        owner.view.openVideo();
    }
}

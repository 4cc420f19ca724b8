/*
 * Callbacks a lightbox page sends outward: click, action and secondary events, each in a photo
 * form and a page form, plus video start and end.
 */
package com.dropbox.carousel.lightbox;

import com.dropbox.sync.android.DbxPhotoItem;

public interface LightboxPageEventListener {
    void onPhotoClicked(DbxPhotoItem photo);
    void onPageClicked(LightboxPage page);
    void onPhotoAction(DbxPhotoItem photo);
    void onPageAction(LightboxPage page);
    void onPhotoSecondary(DbxPhotoItem photo);
    void onPageSecondary(LightboxPage page);
    /**
     * Sent when the video view reports playback; onVideoEnded is sent when it reports a pause.
     */
    void onVideoStarted(LightboxPage page);
    void onVideoEnded(LightboxPage page);
}

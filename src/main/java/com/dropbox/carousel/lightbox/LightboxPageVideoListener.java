/*
 * Maps video view callbacks to page listener events: shown becomes a page action, hidden a page
 * secondary event, played a video start and paused a video end.
 */
package com.dropbox.carousel.lightbox;

class LightboxPageVideoListener implements LightboxVideoCallbacks {
    final LightboxPage page;

    LightboxPageVideoListener(LightboxPage page) {
        this.page = page;
    }

    @Override
    public void onVideoShown(LightboxVideoView video) {
        // Only the listener call is guarded by the null check; the view update runs whether or not
        // a listener is set.
        if (page.listener != null) {
            page.listener.onPageAction(page);
        }
        page.updateViews();
    }

    @Override
    public void onVideoHidden(LightboxVideoView video) {
        if (page.listener != null) {
            page.listener.onPageSecondary(page);
        }
        page.updateViews();
    }

    @Override
    public void onVideoPlayed(LightboxVideoView video) {
        if (page.listener != null) {
            page.listener.onVideoStarted(page);
        }
        page.updateViews();
    }

    /**
     * Unlike the other three callbacks, a pause does not call updateViews.
     */
    @Override
    public void onVideoPaused(LightboxVideoView video) {
        if (page.listener != null) {
            page.listener.onVideoEnded(page);
        }
    }
}

/*
 * On an unblock action, reports a secondary event for the page's photo to the page listener, and
 * does nothing if the page has no listener.
 */
package com.dropbox.carousel.lightbox;

import com.dropbox.carousel.widget.UnblockListener;

class LightboxPageCallbackListener implements UnblockListener {
    final LightboxPage page;
    LightboxPageCallbackListener(LightboxPage page) {
        this.page = page;
    }

    @Override
    public void onAction() {
        if (page.listener != null) {
            page.listener.onPhotoSecondary(page.photo);
        }
    }
}

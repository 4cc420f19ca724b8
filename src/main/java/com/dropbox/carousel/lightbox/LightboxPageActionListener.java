/*
 * Turns a dismiss of the page into an action event for the page's photo, which goes to the page
 * listener when one is set.
 */
package com.dropbox.carousel.lightbox;

class LightboxPageActionListener implements LightboxDismissListener {

    final LightboxPage page;
    LightboxPageActionListener(LightboxPage page) {
        this.page = page;
    }

    @Override
    public void onDismiss() {
        if (page.listener != null) {
            page.listener.onPhotoAction(page.photo);
        }
    }
}

/*
 * Reports a click as a photo click for the page's photo, sent to the page listener only when one
 * is set.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class PageActionClickListener implements View.OnClickListener {
    final LightboxPage page;
    PageActionClickListener(LightboxPage page) {
        this.page = page;
    }
    
    @Override public void onClick(View view) {
        if (page.listener != null) {
            page.listener.onPhotoClicked(page.photo);
        }
    }
}

/*
 * Sends a click to the page listener's onPageClicked with the page itself, the same as the detail
 * click listener does.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class PageSelectClickListener implements View.OnClickListener {
    final LightboxPage page;
    PageSelectClickListener(LightboxPage page) {
        this.page = page;
    }
    @Override public void onClick(View view) {
        if (page.listener != null) {
            page.listener.onPageClicked(page);
        }
    }
}

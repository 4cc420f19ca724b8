/*
 * Lets a page be refreshed through the Refreshable interface; a refresh just calls the page's
 * updateViews.
 */
package com.dropbox.carousel.lightbox;

import com.dropbox.carousel.model.Refreshable;

class LightboxPageRefreshListener implements Refreshable {
    final LightboxPage page;
    LightboxPageRefreshListener(LightboxPage page) {
        this.page = page;
    }
    @Override public void refresh() {
        page.updateViews();
    }
}

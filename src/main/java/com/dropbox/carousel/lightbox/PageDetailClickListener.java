/*
 * Reports a click as a page click for the whole page, sent to the page listener when one is set.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class PageDetailClickListener implements View.OnClickListener {
    final LightboxPage page;

    PageDetailClickListener(LightboxPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.listener != null) {
            page.listener.onPageClicked(page);
        }
    }
}

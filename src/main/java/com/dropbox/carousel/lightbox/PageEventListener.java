/*
 * Callback the lightbox adapter calls after committing a newly selected page.
 */
package com.dropbox.carousel.lightbox;

public interface PageEventListener {
    public void onPageSelected(LightboxPage page, int position);
}

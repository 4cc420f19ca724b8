/*
 * Redraws the page's views whenever the auto-hide controller reports shown or hidden, so both
 * transitions lead to the same updateViews call.
 */
package com.dropbox.carousel.lightbox;

class LightboxPageTransitionListener implements AutoHideListener {
    final LightboxPage page;
    LightboxPageTransitionListener(LightboxPage page) {
        this.page = page;
    }
    
    @Override
    public void onShown(AutoHideController controller) {
        page.updateViews();
    }

    @Override
    public void onHidden(AutoHideController controller) {
        page.updateViews(); 
    }
}

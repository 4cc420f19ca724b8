/*
 * When run, applies the saved page state to whichever page the pager currently shows. If no page
 * is current yet, the saved state is not applied.
 */
package com.dropbox.carousel.lightbox;

class PagerRestoreStateRunnable implements Runnable {
    final LightboxPager pager;
    final LightboxPager.LightboxPagerState state;
    PagerRestoreStateRunnable(LightboxPager pager, LightboxPager.LightboxPagerState state) {
        this.pager = pager;
        this.state = state;
    }
    @Override
    public void run() {
        if (pager.currentPage != null) {
            pager.currentPage.onRestoreInstanceState(state.getPageState());
        }
    }
}

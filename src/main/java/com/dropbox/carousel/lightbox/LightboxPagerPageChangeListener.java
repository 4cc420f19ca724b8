package com.dropbox.carousel.lightbox;

import android.support.v4.view.eb;

/**
 * Forwards every callback to each listener in pager.pageChangeListeners, in list order, with the
 * arguments unchanged.
 */
class LightboxPagerPageChangeListener implements eb {

    final LightboxPager pager;

    LightboxPagerPageChangeListener(LightboxPager pager) {
        this.pager = pager;
    }

    @Override
    public void b(int scrollState) {
        // With an empty listener list, every callback does nothing.
        for(eb listener : pager.pageChangeListeners) {
            listener.b(scrollState);
        }
    }

    @Override
    public void a(int position, float positionOffset,
            int positionOffsetPixels) {
        for (eb listeners : pager.pageChangeListeners) {
            listeners.a(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void a(int position) {
        for (eb listeners : pager.pageChangeListeners) {
            listeners.a(position);
        }
    }

}

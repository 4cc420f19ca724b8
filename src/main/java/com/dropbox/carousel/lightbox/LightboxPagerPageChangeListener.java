/*
 * Passes each page-change callback from the view pager to every listener in the pager's
 * pageChangeListeners, in the collection's iteration order, with the arguments unchanged.
 */
package com.dropbox.carousel.lightbox;

import android.support.v4.view.ViewPager;

class LightboxPagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final LightboxPager pager;

    LightboxPagerPageChangeListener(LightboxPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        // With an empty collection the event goes nowhere.
        for(ViewPager.OnPageChangeListener listener : pager.pageChangeListeners) {
            listener.onPageScrollStateChanged(scrollState);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // This fires repeatedly during a drag, so every registered listener sees each offset
        // update.
        for (ViewPager.OnPageChangeListener listeners : pager.pageChangeListeners) {
            listeners.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (ViewPager.OnPageChangeListener listeners : pager.pageChangeListeners) {
            listeners.onPageSelected(position);
        }
    }

}

/*
 * Marks rooms as cleared when the pager lands on index 2, the rooms page in MainPagerAdapter; the
 * other pages do nothing.
 */
package com.dropbox.carousel;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        if (index == 2) {
            activity.markRoomsCleared();
        }
    }

}

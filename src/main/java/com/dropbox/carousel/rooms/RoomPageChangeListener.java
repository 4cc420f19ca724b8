/*
 * Keeps the room pager controller in step with the ViewPager's page and scroll state.
 */
package com.dropbox.carousel.rooms;

import app.util.ViewUtils;

class RoomPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final RoomPagerController fragment;

    RoomPageChangeListener(RoomPagerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(final int position) {
        // ShowTabRunnable later uses currentPage to restore the matching tab.
        fragment.currentPage = position;
        fragment.updateLightbox();
        ViewUtils.hideKeyboard(fragment.activity);


    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stores the ViewPager scroll state; 0 means idle, and that is when the newest content is
        // marked read.
        fragment.pendingCount = state;
        if (state == 0) {
            fragment.markNewestRead();
        }
    }
}

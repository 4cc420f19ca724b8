/*
 * Gives the tour's view pager one page fragment per entry of the array it is handed, in array
 * order, so the array's length is the page count.
 */
package com.dropbox.carousel.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One SimpleIntroTourFragment per tour page, in the given order.
 */
class TourPagerAdapter extends FragmentPagerAdapter {
    private final TourPage[] pages;

    TourPagerAdapter(FragmentManager fm, TourPage[] pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment for the page at this position; a position outside 0 to
        // pages.length - 1 throws, so the pager must stay within getCount().
        return SimpleIntroTourFragment.newInstance(pages[position]);
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}

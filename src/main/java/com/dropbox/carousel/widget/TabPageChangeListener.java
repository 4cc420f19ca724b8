package com.dropbox.carousel.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Forwards pager events to the tab strip and the scroll position, then to the layout's own page
 * listener if one is set.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private int scrollState;
    final SlidingTabLayout tabLayout;

    TabPageChangeListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        final int tabCount = tabLayout.tabStrip.getChildCount();
        // Guards the getChildAt calls below against an empty strip or an out-of-range page.
        if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
            // No tabs in the strip, or invalid position, skip.
            return;
        }

        tabLayout.tabStrip.onPageScrolled(position, positionOffset);

        View selectedTitle = tabLayout.tabStrip.getChildAt(position);
        // Example: 40% of the way from a 200 px tab gives an extraOffset of 80.
        int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;
        tabLayout.scrollToTab(position, extraOffset);

        if (tabLayout.pageListener != null) {
            tabLayout.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Remembered so that onPageSelected can tell a settled page change from one reached by scrolling.
        scrollState = state;

        if (tabLayout.pageListener != null) {
            tabLayout.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (scrollState == 0) {
            // Select the tab only while the pager is idle (state 0), i.e. when the page change
            // isn't occuring due to us scrolling (dragging or flinging).
            tabLayout.tabStrip.onPageScrolled(position, 0f);
            tabLayout.scrollToTab(position, 0);
        }

        if (tabLayout.pageListener != null) {
            tabLayout.pageListener.onPageSelected(position);
        }
    }
}

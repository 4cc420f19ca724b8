/*
 * Turns tab taps into ViewPager page changes, except while the lightbox is open or opening. In
 * that case it posts ShowTabRunnable to move the selection back to the tab of the current page.
 * Reselect and unselect events are ignored.
 */
package com.dropbox.carousel.rooms;

class RoomTabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {
    final RoomPagerController fragment;

    RoomTabSelectedListener(RoomPagerController controller) {
        fragment = controller;
    }

    @Override
    public void onTabSelected(android.support.design.widget.TabLayout.Tab info) {
        // Posting lets TabLayout finish selecting the tapped tab before the selection is moved
        // back.
        if (fragment.lightbox != null && (fragment.lightbox.isOpen() || fragment.lightbox.isOpening())) {
            // If lightbox is open, don't change the view pager. Keep the "selected" pill on the
            // "active" tab
            fragment.tabLayout.post(new ShowTabRunnable(this));
        } else {
            fragment.pager.setCurrentItem(info.getPosition());
        }
    }

    @Override
    public void onTabReselected(android.support.design.widget.TabLayout.Tab tabInfo) {
    }

    @Override
    public void onTabUnselected(android.support.design.widget.TabLayout.Tab tabInfo) {
    }
}

/*
 * Feeds the ViewPager from the controller's pages list: the count is the list's size, and each
 * position returns the entry at that index, cast to Fragment.
 */
package com.dropbox.carousel.rooms;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class RoomPagerAdapter extends FragmentPagerAdapter {
    final RoomPagerController fragment;

    RoomPagerAdapter(RoomPagerController controller, FragmentManager fm) {
        super(fm);
        this.fragment = controller;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragment.pages.get(position);
    }

    @Override
    public int getCount() {
        return fragment.pages.size();
    }
}

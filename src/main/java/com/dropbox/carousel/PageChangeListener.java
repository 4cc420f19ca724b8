package com.dropbox.carousel;

import android.support.v4.view.ef;

class PageChangeListener extends ef {

    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int index) {
        // Index 2 is the rooms tab in MainPagerAdapter; keep the two in step.
        if (index == 2) {
            activity.markRoomsCleared();
        }
    }

}

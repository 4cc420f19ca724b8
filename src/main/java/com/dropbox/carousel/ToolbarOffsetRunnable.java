/*
 * Sets the tab layout's left margin so that its center lines up with the screen center, based on
 * its current on-screen position and width.
 */
package com.dropbox.carousel;

import android.support.v7.widget.Toolbar;

import app.util.ViewUtils;

class ToolbarOffsetRunnable implements Runnable {

    final MainActivity activity;

    ToolbarOffsetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int[] tabLocation = new int[2];
        activity.tabLayout.getLocationOnScreen(tabLocation);
        int tabLeft = tabLocation[0];
        int tabWidth = activity.tabLayout.getWidth();
        // shift the tabs so they are centered horizontally on the screen
        int screenWidth = ViewUtils.getScreenWidth(activity);
        int offsetTabLeft = screenWidth / 2 - tabWidth / 2;
        // Example: a screen 1080 wide and tabs 400 wide at left 200 give a target left of 340 and
        // a margin of 140.
        int offset = offsetTabLeft - tabLeft;
        Toolbar.LayoutParams tabParams =
                (Toolbar.LayoutParams) activity.tabLayout.getLayoutParams();
        tabParams.leftMargin = offset;
        activity.tabLayout.setLayoutParams(tabParams);
    }
}

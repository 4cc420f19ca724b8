package com.dropbox.carousel;

import android.view.View;

/**
 * Which drawer call runs depends only on the k check at click time.
 */
class DrawerToggleClickListener implements View.OnClickListener {

    final MainActivity activity;

    DrawerToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // check what the current state of the drawer is and open/close accordingly
        if (activity.drawerLayout.isDrawerOpen(activity.navDrawerList)) {
            activity.drawerLayout.closeDrawer(activity.navDrawerList);
        } else {
            activity.drawerLayout.openDrawer(activity.navDrawerList);
        }
    }
}

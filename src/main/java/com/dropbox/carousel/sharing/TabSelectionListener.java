/*
 * Moves the share pager to the tab the user picks. Picking the link tab before every photo is
 * backed up instead snaps the selection back to tab 0 and shows a waiting-on-backup alert.
 * Unselect and reselect events are ignored.
 */
package com.dropbox.carousel.sharing;

import android.app.AlertDialog;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.dropbox.carousel.R;

class TabSelectionListener implements ActionBar.TabListener {
    final SharePhotosActivity activity;
    final ActionBar actionBar;

    TabSelectionListener(SharePhotosActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The link tab waits until the photos are backed up.
        if (tab.getPosition() == 1 && !activity.photoModel.isFullyBackedUp()) {
            // Selecting tab 0 calls this listener again, which moves the pager to page 0; a swipe
            // to page 1 is bounced back the same way through SharePageChangeListener.
            actionBar.setSelectedNavigationItem(0);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.waiting_on_backup_title)
                    .setMessage(R.string.waiting_on_backup_message)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else {
            activity.pager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) { }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) { }
}

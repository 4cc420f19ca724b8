/*
 * Keeps the action bar's selected tab in step with swipes of the share pager; on reaching page 1
 * it also hides the keyboard and logs that the share sheet was shown.
 */
package com.dropbox.carousel.sharing;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import app.util.ViewUtils;

class SharePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SharePhotosActivity activity;
    final ActionBar actionBar;

    SharePageChangeListener(SharePhotosActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(int i) {
        actionBar.setSelectedNavigationItem(i);
        if (i == 1) {
            ViewUtils.hideKeyboard(activity);
            activity.logShowSheetEvent();
        }
    }
}

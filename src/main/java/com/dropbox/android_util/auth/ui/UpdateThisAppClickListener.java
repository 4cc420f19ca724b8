/*
 * Update button handler for this app's screen: it calls the host activity's openOwnAppMarket, and
 * is ignored while the fragment has no host.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class UpdateThisAppClickListener implements View.OnClickListener {

    final AppNeedsUpdateFragment fragment;

    UpdateThisAppClickListener(AppNeedsUpdateFragment activity) {
        this.fragment = activity;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity != null) {
            fragment.activity.openOwnAppMarket();
        }
    }
}

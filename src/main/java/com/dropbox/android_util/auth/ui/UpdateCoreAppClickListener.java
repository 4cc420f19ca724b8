/*
 * Update button handler for the core-app screen: it calls the host activity's openDropboxMarket,
 * and is ignored while the fragment has no host.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class UpdateCoreAppClickListener implements View.OnClickListener {

    final CoreAppNeedsUpdateFragment fragment;

    UpdateCoreAppClickListener(CoreAppNeedsUpdateFragment activity) {
        this.fragment = activity;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity != null) {
            fragment.activity.openDropboxMarket();
        }
    }
}

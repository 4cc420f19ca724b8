/*
 * Click handler that sends the user to sign in through the activity held by the given
 * ContinueAsFragment, and skips the call when that field is null.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class AppUpdateClickListener implements View.OnClickListener {

    final ContinueAsFragment parentActivityHolder;

    AppUpdateClickListener(ContinueAsFragment parentActivityHolder) {
        this.parentActivityHolder = parentActivityHolder;
    }

    @Override
    public void onClick(View view) {
        if (parentActivityHolder.activity != null) {
            parentActivityHolder.activity.showSignIn();
        }
    }
}

/*
 * Click handler that opens this app's own market listing, using the activity it was built with as
 * the context.
 */
package com.dropbox.carousel;

import android.view.View;

import app.util.AppLinks;

class MainActivityClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppLinks.openOwnAppMarket(activity);
    }
}

/*
 * Forwards each change to the warnings set straight to the activity, which updates the visibility
 * of its warning display.
 */
package com.dropbox.carousel;

import app.nav.WarningsListener;

import java.util.EnumSet;

class FilterChangeListener implements WarningsListener {
    final MainActivity activity;

    FilterChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWarningsChanged(EnumSet warnings) {
        activity.updateWarningVisibility(warnings);
    }
}

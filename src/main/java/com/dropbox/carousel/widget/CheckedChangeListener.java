/*
 * Reacts to a compound button becoming checked by posting a NotifyListenerRunnable on the
 * indicator's handler, which calls the indicator's unblock listener 250 ms later.
 */
package com.dropbox.carousel.widget;

import android.widget.CompoundButton;

import app.util.Preconditions;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final LocalIndicator indicator;

    CheckedChangeListener(LocalIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a checked transition is expected here; an uncheck fails this precondition before
        // anything is posted.
        Preconditions.checkTrue(isChecked);
        indicator.handler.postDelayed(new NotifyListenerRunnable(this), 250);
    }

}

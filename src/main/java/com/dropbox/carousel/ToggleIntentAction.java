/*
 * Intent action that shows the tour on the activity's first run, whatever the intent contains.
 */
package com.dropbox.carousel;

import android.content.Intent;

final class ToggleIntentAction implements IntentAction {

    @Override
    public boolean matches(Intent source, MainActivity activity) {
        return activity.isFirstRun();
    }

    @Override
    public void perform(Intent source, MainActivity activity) {
        activity.showTour();
    }
}

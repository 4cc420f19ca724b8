/*
 * Intent action that opens the deprecation explanation whenever the activity reports that the
 * deprecation modal should be shown; the intent itself is not examined.
 */
package com.dropbox.carousel;

import android.content.Intent;

final class OverlayIntentAction implements IntentAction {

    @Override
    public boolean matches(Intent source, MainActivity activity) {
        return activity.shouldShowDeprecationModal();
    }

    @Override
    public void perform(Intent source, MainActivity activity) {
        activity.openDeprecationExplanation();
    }
}

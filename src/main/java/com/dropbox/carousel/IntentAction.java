package com.dropbox.carousel;

import android.content.Intent;

/**
 * Interface for specifying an action to perform given an event source and a MainActivity.
 */
interface IntentAction {
    /**
     * Tells whether perform applies to this intent and activity.
     */
    boolean matches(Intent source, MainActivity activity);
    void perform(Intent source, MainActivity activity);
}

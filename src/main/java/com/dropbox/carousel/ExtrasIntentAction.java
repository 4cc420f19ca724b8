/*
 * Base intent action that matches only when the intent carries every listed extra key. With no
 * keys given it matches any intent, and perform is left to subclasses.
 */
package com.dropbox.carousel;

import android.content.Intent;

abstract class ExtrasIntentAction implements IntentAction {

    private final String[] requiredExtras;

    ExtrasIntentAction(String... requiredExtras) {
        this.requiredExtras = requiredExtras;
    }

    @Override
    public boolean matches(Intent source, MainActivity activity) {
        for (String extra : requiredExtras) {
            if (!source.hasExtra(extra)) return false;
        }
        return true;
    }

}

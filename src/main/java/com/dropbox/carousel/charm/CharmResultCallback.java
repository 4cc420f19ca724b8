/*
 * Hands the caller a CharmPosition result together with a tapped flag.
 */
package com.dropbox.carousel.charm;

public interface CharmResultCallback {
    void onComplete(CharmPosition result, boolean tapped);
}

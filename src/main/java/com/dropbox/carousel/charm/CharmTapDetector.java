/*
 * Turns a single tap found by a GestureDetector into performClick on the charm view, and returns
 * performClick's result as the handled flag.
 */
package com.dropbox.carousel.charm;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CharmTapDetector extends GestureDetector.SimpleOnGestureListener {
    final CharmView charmView;

    CharmTapDetector(CharmView charmView) {
        this.charmView = charmView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return charmView.performClick();
    }
}

/*
 * Runnable that calls Animations.crossScale with the indicator as first view, no second view, a
 * 100 ms duration and no end action.
 */
package com.dropbox.carousel.widget;

import app.util.Animations;

class HideIndicatorRunnable implements Runnable {
    final LocalIndicator indicator;

    HideIndicatorRunnable(LocalIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        Animations.crossScale(indicator, null, 100, 0f, null);
    }
}

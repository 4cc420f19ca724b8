/*
 * Runnable that calls the indicator's animateRemainder with arguments 300 and 0 when run.
 */
package com.dropbox.carousel.widget;

class ShowIndicatorRunnable implements Runnable {
    final LocalIndicator indicator;

    ShowIndicatorRunnable(LocalIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        indicator.animateRemainder(300, 0);
    }
}

/*
 * Runnable that calls the unblock listener of the indicator reached through the posting
 * CheckedChangeListener, doing nothing when no listener is set.
 */
package com.dropbox.carousel.widget;

class NotifyListenerRunnable implements Runnable {

    final CheckedChangeListener host;

    NotifyListenerRunnable(CheckedChangeListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.indicator.unblockListener != null) {
            host.indicator.unblockListener.onAction();
        }
    }

}

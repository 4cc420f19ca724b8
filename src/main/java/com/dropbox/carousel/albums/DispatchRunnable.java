/*
 * Runnable that calls onChanged on every listener registered with the dispatcher at the time it
 * runs, in registration order.
 */
package com.dropbox.carousel.albums;

class DispatchRunnable implements Runnable {
    final CallbackDispatcher source;

    DispatchRunnable(CallbackDispatcher source) {
        this.source = source;
    }

    @Override
    public void run() {
        for (AlbumChangeCallback callback : source.listeners) {
            callback.onChanged();
        }
    }
}

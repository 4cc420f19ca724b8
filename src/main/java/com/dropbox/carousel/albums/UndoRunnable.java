/*
 * Runnable for the undo bar that only reports false to its result callback.
 */
package com.dropbox.carousel.albums;

final class UndoRunnable implements Runnable {
    final ActionResultCallback callback;

    UndoRunnable(ActionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onActionResult(false);
    }
}

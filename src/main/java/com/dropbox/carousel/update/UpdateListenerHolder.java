package com.dropbox.carousel.update;

/**
 * Holds the update dialog that is showing, if any; the dialog sets itself on create and clears
 * itself on dismiss.
 */
final class UpdateListenerHolder {
    private static final UpdateListenerHolder instance = new UpdateListenerHolder();

    private UpdateDialogFrag listener;

    static UpdateListenerHolder getInstance() {
        return instance;
    }

    synchronized void setListener(UpdateDialogFrag listener) {
        this.listener = listener;
    }
}

/*
 * A Runnable holding the room screen's activity; when run, it calls that activity's
 * showErrorDialog with the network error title and message string resources and does nothing else.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.R;

/**
 * Shows the generic network error dialog.
 */
class RoomNetworkErrorRunnable implements Runnable {

    final RoomActivity activity;

    RoomNetworkErrorRunnable(RoomActivity activity2) {
        activity = activity2;
    }

    @Override
    public void run() {
        activity.showErrorDialog(
                R.string.network_error_dialog_title,
                R.string.network_error_dialog_message);
    }
}

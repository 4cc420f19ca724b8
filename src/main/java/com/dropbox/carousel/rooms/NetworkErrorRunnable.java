/*
 * Shows the room activity's network error dialog when run; InterceptedRoomInviteListener posts it
 * to the activity's handler when the receiving flow is dismissed.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.R;

class NetworkErrorRunnable implements Runnable {
    final InterceptedRoomInviteListener listener;

    NetworkErrorRunnable(InterceptedRoomInviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.showErrorDialog(R.string.network_error_dialog_title,
                R.string.network_error_dialog_message);
    }
}

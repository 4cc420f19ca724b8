/*
 * Background thread that calls RoomActivity.joinRoomViaLink with the string it was given.
 */
package com.dropbox.carousel.rooms;

class RoomStringUpdateThread extends Thread {

    final RoomActivity activity;
    final String value;

    RoomStringUpdateThread(RoomActivity activity2, String value2) {
        activity = activity2;
        value = value2;
    }

    @Override
    public void run() {
        activity.joinRoomViaLink(value);
    }
}

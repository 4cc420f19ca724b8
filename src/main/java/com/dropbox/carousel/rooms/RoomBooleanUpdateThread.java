/*
 * Background thread that calls RoomActivity.claimShareToken with the boolean it was given.
 */
package com.dropbox.carousel.rooms;

class RoomBooleanUpdateThread extends Thread {

    final RoomActivity activity;
    final boolean flag;

    RoomBooleanUpdateThread(RoomActivity activity2, boolean flag2) {
        activity = activity2;
        flag = flag2;
    }

    @Override
    public void run() {
        activity.claimShareToken(flag);
    }
}

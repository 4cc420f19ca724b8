/*
 * Handles a tap on the new-post banner by jumping the list to its last row, hiding the banner and
 * telling the row callbacks that the data changed.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

class NewPostClickListener implements View.OnClickListener {
    final RoomFragment fragment;

    NewPostClickListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The target is the last position, for example 19 when the list holds 20 items.
        fragment.roomList.scrollToPositionWithOffset(fragment.roomList.getCount() - 1, 0, 30);
        fragment.newPostNotification.setVisibility(View.GONE);
        if (fragment.callbacks3 != null) {
            fragment.callbacks3.onDataChanged();
        }
    }
}

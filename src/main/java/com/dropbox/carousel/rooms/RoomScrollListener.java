/*
 * Follows room list scrolling. While the list moves it resumes the adapter. On each scroll
 * callback it notifies the row callbacks when the last visible position changes, and it hides the
 * new-post banner once the newest post's row scrolls into view. Only the previous last visible
 * position is kept between calls.
 */
package com.dropbox.carousel.rooms;

import android.view.View;
import android.widget.AbsListView;

import app.util.Preconditions;

class RoomScrollListener implements AbsListView.OnScrollListener {
    final RoomFragment fragment;

    // Last visible position seen in the previous onScroll call.
    private int lastFirstVisible;

    RoomScrollListener(RoomFragment fragment) {
        this.fragment = fragment;
        this.lastFirstVisible = -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any non-idle state resumes the adapter; returning to idle does nothing here.
        if(fragment.adapter != null && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.adapter.resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // For example, first item 10 with 5 visible gives last visible 14.
        int lastVisible = firstVisibleItem + visibleItemCount - 1;
        if (fragment.roomState != null) {
            // Any change notifies, in either direction; the initial -1 makes the first call with
            // room data differ.
            if (lastVisible != lastFirstVisible) {
                if (fragment.callbacks3 != null) {
                    fragment.callbacks3.onDataChanged();
                }
            }

            Preconditions.checkNotNull(fragment.roomList);

            // Checked only while the banner shows and the last visible position grew; the row
            // counts as seen only when its post id equals the room's newest post id.
            if (fragment.newPostNotification.getVisibility() == View.VISIBLE &&
                    lastVisible > lastFirstVisible) {
                Object obj = fragment.roomList.getItemAtPosition(lastVisible);
                RoomPhotoGroup group = obj instanceof RoomPhotoGroup ? (RoomPhotoGroup) obj : null;
                if (group != null && group.getPost().postInfo.getId().equals(
                        fragment.roomState.room.getInfo().getNewestPostId())) {
                    fragment.newPostNotification.setVisibility(View.GONE);
                }
            }
        }

        // Updated even before room data exists, so the first comparison afterwards uses the
        // current position.
        lastFirstVisible = lastVisible;
    }
}

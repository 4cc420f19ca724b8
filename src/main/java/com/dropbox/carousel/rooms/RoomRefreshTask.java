package com.dropbox.carousel.rooms;

/**
 * Shows a newly loaded room in the conversation: the rows, the title, and for new posts either
 * the bottom (one's own post) or the "new post" notice.
 */
class RoomRefreshTask implements Runnable {
    final RoomFragment fragment;
    final boolean newPosts;
    final boolean newOwnPost;
    final boolean updatePosition;

    RoomRefreshTask(RoomFragment fragment, boolean newPosts, boolean newOwnPost,
            boolean updatePosition) {
        this.fragment = fragment;
        this.newPosts = newPosts;
        this.newOwnPost = newOwnPost;
        this.updatePosition = updatePosition;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.setRoomData(fragment.roomState);
        }
        if (fragment.roomState == null || fragment.roomState.room == null) {
            return;
        }
        fragment.updateTitle();
        if (newPosts && fragment.roomList != null) {
            if (newOwnPost) {
                fragment.roomList.setSelection(fragment.roomList.getCount() - 1);
            } else if (!fragment.roomList.isAtBottom()) {
                fragment.updateNewPostNotification();
            }
        }
        if (updatePosition && fragment.callbacks3 != null) {
            fragment.callbacks3.onDataChanged();
        }
    }
}

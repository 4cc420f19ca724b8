package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.PostEntry;

import java.util.ArrayList;

/**
 * The keep buttons of the conversation's footers: keep hands the post's items to the pager to be
 * saved, "view in timeline" hands them on to be shown there.
 */
class RoomModelForwarder implements PostSelectionListener {
    final RoomPostAdapter adapter;

    RoomModelForwarder(RoomPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPostSelected(PostEntry entry) {
        if (adapter.callbacks != null) {
            adapter.callbacks.onMembersChanged(entry.postInfo.getId(), new ArrayList(entry.items));
        }
    }

    @Override
    public void onPostDeselected(PostEntry entry) {
        if (adapter.callbacks != null) {
            adapter.callbacks.onSelectionChanged(new ArrayList(entry.items));
        }
    }
}

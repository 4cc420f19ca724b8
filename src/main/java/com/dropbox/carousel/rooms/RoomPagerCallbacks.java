/*
 * Forwards row events from the room conversation page to the controller's host listener. Photo,
 * member, selection and removal events are dropped when no listener is set or while the controller
 * has pending work, meaning a nonzero pending count or a lightbox that is open or opening. Data
 * changes go to markNewestRead instead, and getRowView asks the listener for its content view.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

import java.util.ArrayList;

class RoomPagerCallbacks implements RoomRowCallbacks {
    final RoomPagerController owner;

    RoomPagerCallbacks(RoomPagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoBound(PhotoView v, DbxPhotoItem item) {
        if (owner.listener == null
                || owner.hasPendingWork()) {
            return;
        }
        owner.listener.onPhotoSelected(v, item);
    }

    @Override
    public void onMembersChanged(String albumId, ArrayList memberNames) {
        if (owner.listener == null
                || owner.hasPendingWork()) {
            return;
        }
        owner.listener.showMembers(albumId, memberNames);
    }

    @Override
    public void onSelectionChanged(ArrayList selectedMembers) {
        if (owner.listener == null
                || owner.hasPendingWork()) {
            return;
        }
        owner.listener.setMembers(selectedMembers);
    }

    @Override
    public void onItemRemoved(long photoId) {
        if (owner.listener == null
                || owner.hasPendingWork()) {
            return;
        }
        owner.listener.onPhotoRemoved(photoId);
    }

    /**
     * This callback is not gated by the listener or by pending work; markNewestRead applies its
     * own conditions.
     */
    @Override public void onDataChanged() {
        owner.markNewestRead();
    }

    /**
     * This method has no null guard, so setListener must have run before it is called.
     */
    @Override public View getRowView() {
        return owner.listener.getContentView();
    }
}

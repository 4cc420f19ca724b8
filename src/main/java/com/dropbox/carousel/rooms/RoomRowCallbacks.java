package com.dropbox.carousel.rooms;

import android.view.View;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

import java.util.ArrayList;

/**
 * What the conversation page (RoomFragment and its rows) asks of the room pager
 * (RoomPagerCallbacks): open a photo, keep a post's items, view kept items in the timeline, open a
 * liked photo, note that the rows changed, and the view the keyboard watcher measures.
 */
public interface RoomRowCallbacks {
    public void onPhotoBound(PhotoView view, DbxPhotoItem item);
    public void onMembersChanged(String postId, ArrayList items);
    public void onSelectionChanged(ArrayList items);
    public void onItemRemoved(long photoId);
    public void onDataChanged();
    public View getRowView();
}

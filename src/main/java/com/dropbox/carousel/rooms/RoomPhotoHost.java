/*
 * Callbacks that a room screen's host receives: photo list changes, photo removal and selection,
 * member lists and page changes, plus access to its content view.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

import java.util.ArrayList;

public interface RoomPhotoHost {
    public void onPhotosUpdated();
    public void onPhotoRemoved(long photoId);
    public void onPhotoSelected(PhotoView photoView, DbxPhotoItem photo);
    public void showMembers(String roomId, ArrayList members);
    public void setMembers(ArrayList ownerVectors);
    public void onPageChanged();
    View getContentView();
}

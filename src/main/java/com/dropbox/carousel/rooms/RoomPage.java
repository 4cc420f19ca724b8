/*
 * Sets the contract the room pager controller uses on each page: it pushes room data, the query,
 * selection mode and lifecycle calls, and it looks up photo views on the current page.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.widget.PhotoView;

public interface RoomPage {
    public void setRoomData(RoomData data);

    public void setSelectionMode(boolean active);
    public void setQuery(String query);
    public boolean hasChanges();
    public boolean isBusy();

    public void onResume2();
    public void onPause2();
    public void onDestroy2();

    public PhotoView getPhotoView(long photoId);
    public boolean hasPhoto(long photoId);
}

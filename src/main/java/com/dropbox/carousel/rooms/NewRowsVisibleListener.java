package com.dropbox.carousel.rooms;

import app.util.Preconditions;

import com.dropbox.carousel.widget.RangeListener;

class NewRowsVisibleListener implements RangeListener {
    final RoomFragment fragment;

    NewRowsVisibleListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    // Updates the loaded sort key range once a visible row has photos.
    @Override
    public void onRangeChanged(int start, int end) {
        // We don't have any room yet, so this isn't helpful.
        if(fragment.roomId == null) {
            return;
        }

        Preconditions.checkNotNull(fragment.roomList);

        // start and end are both inclusive. One visible photo group is enough, so the range is
        // updated at most once per call.
        for (int i = start; i <= end; i++) {
            Object obj = fragment.roomList.getItemAtPosition(i);
            if (obj instanceof RoomPhotoGroup &&
                    ((RoomPhotoGroup) obj).hasPhotos()) {
                fragment.updateSortKeyRange();
                break;
            }
        }
    }
}

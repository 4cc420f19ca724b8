package com.dropbox.carousel.rooms;

import app.util.ViewUtils;

class RoomPageChangeListener extends android.support.v4.view.ef {
    final RoomPagerController fragment;

    RoomPageChangeListener(RoomPagerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(final int position) {
        fragment.currentPage = position;
        fragment.updateLightbox();
        ViewUtils.hideKeyboard(fragment.activity);

        // Position 1 refreshes the room model, but only once the model is ready.
        if (position == 1 && fragment.roomModel.isReady()) {
            fragment.roomModel.refresh();
        }

    }

    @Override
    public void a(int state) {
        fragment.pendingCount = state;
        // The state value is stored as the pending count, and a state of zero marks the newest
        // item read.
        if (state == 0) {
            fragment.markNewestRead();
        }
    }
}

package com.dropbox.carousel.events;

import com.dropbox.sync.android.DbxEventInfo;

/**
 * Delegate of an event header, for clicks and for gating touches.
 */
public interface EventInfoCallback {
    /**
     * Called when the event header is clicked.
     */
    void onEventInfo(DbxEventInfo eventInfo);

    /**
     * Checked by the header's touch listener, which consumes touches while this returns false.
     */
    boolean isBusy();
}

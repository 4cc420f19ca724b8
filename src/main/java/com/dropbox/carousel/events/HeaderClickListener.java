/*
 * Sends a click on the header to the header's delegate, along with the header's current event
 * info.
 */
package com.dropbox.carousel.events;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final EventHeaderView header;

    HeaderClickListener(EventHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // If no delegate is set, the click is ignored.
        if (header.delegate != null) {
            header.delegate.onEventInfo(header.eventInfo);
        }
    }
}

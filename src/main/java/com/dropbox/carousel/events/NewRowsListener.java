/*
 * Passes each range from the list's new-rows listener to the scroll controller's callback as
 * onRowsInserted.
 */
package com.dropbox.carousel.events;

import com.dropbox.carousel.widget.RangeListener;

class NewRowsListener implements RangeListener {

    final EventsScrollController controller;

    NewRowsListener(EventsScrollController controller) {
        this.controller = controller;
    }

    @Override
    public void onRangeChanged(int start, int end) {
        controller.callback.onRowsInserted(start, end);
    }
}

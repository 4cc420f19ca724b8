package com.dropbox.carousel.events;

import android.view.View;

/**
 * On SDK 17 and lower a layout that was pending while the adapter swapped its data can be lost:
 * once the list lays out, this asks for one more layout and stops listening.
 */
class EventsLayoutChangeListener implements View.OnLayoutChangeListener {
    final EventsLoaderCallbacks callbacks;

    EventsLayoutChangeListener(EventsLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        v.requestLayout();
    }
}

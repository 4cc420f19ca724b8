/*
 * Pauses the adapter's scrolling as soon as the list is touched; nothing happens while the
 * fragment has no adapter yet.
 */
package com.dropbox.carousel.events;

class EventsRefreshListener implements ScrollCallback {
    EventsRefreshListener(EventsFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onTouchDown() {
        if (fragment.mAdapter != null) {
            fragment.mAdapter.pauseScrolling();
        }
    }

    final EventsFragment fragment;
}

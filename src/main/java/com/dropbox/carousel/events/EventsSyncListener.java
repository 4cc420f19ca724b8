/*
 * Implements CollectionsMarker for the events fragment; it only holds the fragment and defines no
 * methods.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.CollectionsMarker;

class EventsSyncListener implements CollectionsMarker {
    EventsSyncListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    final EventsFragment fragment;
}

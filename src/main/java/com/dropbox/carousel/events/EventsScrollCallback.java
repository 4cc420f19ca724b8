/*
 * Receives scroll start and stop from ScrollStateListener and inserted row ranges from
 * NewRowsListener.
 */
package com.dropbox.carousel.events;

public interface EventsScrollCallback {

    public void onScrollStarted();

    public void onScrollStopped();

    public void onRowsInserted(int startPosition, int count);
}

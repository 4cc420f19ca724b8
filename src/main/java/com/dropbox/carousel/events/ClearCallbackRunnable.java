/*
 * Tells the fragment's callbacks that a hide was not undone, and does nothing when no callbacks
 * object is attached.
 */
package com.dropbox.carousel.events;

class ClearCallbackRunnable implements Runnable {
    final EventsFragment owner;

    ClearCallbackRunnable(EventsFragment events_fragment)
    {
        owner = events_fragment;
    }

    @Override
    public void run()
    {
        if (owner.mCallbacks2 != null) {
            owner.mCallbacks2.onHideNotUndone();
        }
    }
}

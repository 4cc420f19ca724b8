/*
 * Hands the lightbox to the fragment's callbacks each time its transition reaches CLOSED; other
 * states, and a missing callbacks object, are ignored.
 */
package com.dropbox.carousel.events;

import com.dropbox.carousel.lightbox.TransitionState;
import com.dropbox.carousel.lightbox.TransitionStateListener;

class LightboxCloseListener implements TransitionStateListener {
    final EventsFragment owner;

    LightboxCloseListener(EventsFragment events_fragment)
    {
        owner = events_fragment;
    }

    @Override
    public void onStateChanged(TransitionState transitionstate)
    {
        if (transitionstate == TransitionState.CLOSED && owner.mCallbacks2 != null)
            owner.mCallbacks2.onLightboxChanged(owner.mLightbox);
    }
}

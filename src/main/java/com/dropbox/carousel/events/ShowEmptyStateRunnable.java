/*
 * Swaps the initial loading view for the error state view and logs an onboarding empty-no-network
 * event through the session callback.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.OnboardingShowEmptyNoNetworkEvent;

class ShowEmptyStateRunnable implements Runnable {
    final EventsFragment owner;

    ShowEmptyStateRunnable(EventsFragment events_fragment)
    {
        owner = events_fragment;
    }

    @Override
    public void run()
    {
        // The values 8 and 0 are Android's View.GONE and View.VISIBLE.
        owner.mInitialLoadView.setVisibility(8);
        owner.mErrorStateView.setVisibility(0);
        (new OnboardingShowEmptyNoNetworkEvent()).submit(owner.mSession.getCallback());
    }
}

/*
 * Starts the onboarding walkthrough over the activity's content root, with views taken from the
 * anchor that InterestingEventRunnable scrolled to.
 */
package com.dropbox.carousel.events;

import com.dropbox.carousel.base.CarouselBaseActivity;
import com.dropbox.carousel.onboarding.OnboardingFlow;
import com.dropbox.carousel.onboarding.WalkthroughViews;

class OnboardingRunnable implements Runnable {
    OnboardingRunnable(InterestingEventRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        // The activity must be a CarouselBaseActivity, or this cast throws.
        final CarouselBaseActivity activity =
                (CarouselBaseActivity) parent.fragment.getActivity();
        if (activity == null) {
            // With no activity the walkthrough can't run, so the scroll anchor set earlier is
            // released instead of left in place.
            parent.fragment.mScrollPositioner.clearAnchor();
            return;
        }
        WalkthroughViews views = new OnboardingViewProvider(this);
        OnboardingFlow.startFlow(activity, activity.getContentRoot(), views,
                                 new OwnerRunnable(this));
    }

    final InterestingEventRunnable parent;
}

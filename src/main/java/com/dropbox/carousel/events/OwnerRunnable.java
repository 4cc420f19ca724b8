package com.dropbox.carousel.events;

/**
 * Runs when the onboarding flow ends: the fragment drops its onboarding anchor.
 */
class OwnerRunnable implements Runnable {
    final OnboardingRunnable owner;

    OwnerRunnable(OnboardingRunnable onboardingrunnable)
    {
        owner = onboardingrunnable;
    }

    @Override
    public void run()
    {
        owner.parent.fragment.dismissOnboardingHint();
    }
}

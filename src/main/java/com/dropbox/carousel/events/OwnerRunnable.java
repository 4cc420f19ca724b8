package com.dropbox.carousel.events;

/**
 * Deferred step that resumes onboarding through the owning runnable's parent host.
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
        owner.parent.host.continueOnboarding();
    }
}

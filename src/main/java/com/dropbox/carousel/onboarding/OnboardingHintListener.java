package com.dropbox.carousel.onboarding;

/** Listener for onboarding hint events. */
public interface OnboardingHintListener {

    // Called when the hint's bubble is clicked.
    public void onBubbleClicked();

    // Called when the hint's main target is clicked.
    public void onTargetClicked();

}

/*
 * Handles clicks on the onboarding avatar hint: both clicks dismiss it, a target click also opens
 * the navigation drawer, and each logs whether the user took that action.
 */
package com.dropbox.carousel;

import dalnoria.db1150200.analytics.OnboardingAvatarPopoverTappedEvent;

import com.dropbox.carousel.onboarding.OnboardingHintListener;

class OnboardingCallbacksListener implements OnboardingHintListener {
  final MainActivity activity;

  OnboardingCallbacksListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTargetClicked() {
    activity.dismissOnboardingHint();
    activity.drawerLayout.openDrawer(activity.navDrawerList);
    // performedAction is true only for the target click; the bubble click logs false.
    new OnboardingAvatarPopoverTappedEvent().
        withPerformedAction(true).submit(activity.getSyncContext());
  }

  @Override
  public void onBubbleClicked() {
    activity.dismissOnboardingHint();
    new OnboardingAvatarPopoverTappedEvent().
        withPerformedAction(false).submit(activity.getSyncContext());
  }
}

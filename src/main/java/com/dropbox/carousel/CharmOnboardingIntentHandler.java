/*
 * Shows the Charm onboarding tour once: matches is true only while the Charm variant is enabled
 * and the tour is not yet marked seen, and perform shows the dialog and records it.
 */
package com.dropbox.carousel;

import android.content.Intent;

import com.dropbox.carousel.charm.OnboardingDialogFragment;
import com.dropbox.carousel.onboarding.OnboardingPrefs;

final class CharmOnboardingIntentHandler implements IntentAction {
  @Override
  public boolean matches(Intent intent, MainActivity activity) {
    boolean hasSeenCharmTour = OnboardingPrefs.hasSeenCharmTour(
        activity.getCollectionsManager());
    return activity.getAccount().getCharmManager().isVariantEnabled() && !hasSeenCharmTour;
  }

  @Override
  public void perform(Intent intent, MainActivity activity) {
    OnboardingDialogFragment d = OnboardingDialogFragment.newInstance();
    d.showTagged(activity.getSupportFragmentManager());
    // Marking the tour seen makes later matches calls return false, so it is not shown again.
    OnboardingPrefs.setSeenCharmTour(activity.getCollectionsManager(), true);
  }
}

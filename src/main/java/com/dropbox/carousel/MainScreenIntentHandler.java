/*
 * Matches when the main activity reports that photo onboarding is needed, and then has it check
 * its empty state.
 */
package com.dropbox.carousel;

import android.content.Intent;

final class MainScreenIntentHandler implements IntentAction {
  @Override
  public boolean matches(Intent intent, MainActivity activity) {
    return activity.isPhotoOnboardingNeeded();
  }

  @Override
  public void perform(Intent intent, MainActivity activity) {
    activity.checkEmptyState();
  }
}

/*
 * Receives parameter-store changes and posts each one, with its parameter and key, to the
 * onboarding handler, so onParameterChanged runs on that handler's thread.
 */
package com.dropbox.carousel.settings;

import com.dropbox.sync.android.ParameterStoreListener;

class OnboardingParameterListener extends ParameterStoreListener {
    OnboardingParameterListener(FolderExclusionOnboarding onboarding) {
        this.onboarding = onboarding;
    }

    @Override
    public void parameterChanged(String parameter, String key) {
        onboarding.handler.post(new ParameterChangedRunnable(
                this, parameter, key));
    }

    final FolderExclusionOnboarding onboarding;
}

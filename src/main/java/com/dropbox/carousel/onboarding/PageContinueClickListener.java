/*
 * Handles the page's continue button: marks the intro V2, charm and walkthrough tours as seen,
 * turns on camera upload for photos and videos, then runs the page's continue callback if one is
 * set.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.carousel.settings.CameraUploadSettings;

class PageContinueClickListener implements View.OnClickListener{
    final OnboardingPageFragment page;
    PageContinueClickListener(OnboardingPageFragment page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        OnboardingPrefs.setSeenIntroTourV2(
                page.getCollectionsManager(), true);

        OnboardingPrefs.setSeenCharmTour(
                page.getCollectionsManager(), true);
        OnboardingPrefs.setSeenWalkthroughTour(page.getCollectionsManager(), true);

        // Uses a fixed value here, unlike applyBackupSetting, and submits no analytics event.
        CameraUploadSettings.applyCameraUploadValue(
                "photos_and_videos",
                page.getHostActivity());
        if (null != page.onContinueCallback) {
            page.onContinueCallback.run();
        }
    }
}

/*
 * Sets camera-upload state for a first launch when a carousel client is created, based on stored
 * onboarding parameters. A user who has seen the intro tour, by either the string flag or the v2
 * boolean flag, gets camupRefreshBackupEverEnabled. Otherwise automatic backup is set to
 * "no_backup", the folder-exclusion flag is marked as seen, and a TurnOffCuForFirstLaunchEvent is
 * submitted for the manager's account.
 */
package com.dropbox.sync.android;

import app.sync.events.TurnOffCuForFirstLaunchEvent;

class OnboardingCarouselListener implements CarouselListener {
    final DbxCollectionsManager manager;

    OnboardingCarouselListener(DbxCollectionsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCarouselClientCreated(DbxCarouselClient client) {
        try {
            // Boolean.valueOf(String) is true only for "true" in any letter case and false for
            // null, so a missing or other value falls through to the v2 boolean.
            boolean hasSeenIntroTour = Boolean.valueOf(client.getParameterStore("caro_android_onboarding").getParameterStr("user_has_seen_intro_tour"))
                    || client.getParameterStore("caro_android_onboarding").getParameterBool("user_has_seen_intro_tour_v2");
            if (hasSeenIntroTour) {
                client.camupRefreshBackupEverEnabled();
            } else {
                client.getParameterStore("camera_upload").setParameterStr("automatic_backup", "no_backup");
                client.getParameterStore("caro_android_onboarding").setParameterBool("caro_android_onboarding_user_has_seen_folder_exclusion", true);
                TurnOffCuForFirstLaunchEvent event = new TurnOffCuForFirstLaunchEvent();
                event.submit(this.manager.account);
            }
        } catch (AuthException ignored) {
            // Authentication errors are ignored here.
        } catch (DbxException e) {
            // Other DbxExceptions are wrapped unchecked because this callback declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }

    }
}

/*
 * Ties the onboarding parameter-store listener to a lifecycle: it is registered on create and
 * unregistered on destroy, and the shared registered flag records whether unregistering is needed.
 */
package com.dropbox.carousel.settings;

import android.os.Bundle;

import dalnoria.db1150200.lifecycle.DiscoveryLifecycle;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

class OnboardingLifecycleCallbacks extends DiscoveryLifecycle {
    OnboardingLifecycleCallbacks(FolderExclusionOnboarding onboarding) {
        this.onboarding = onboarding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            onboarding.parameterStore.registerListener(onboarding.parameterStoreListener);
            // Set only after registration succeeds, so onDestroy skips unregistering a listener
            // that was never added.
            onboarding.registered = true;
        } catch (AuthException ex) {
            // nothing to do
        } catch (DbxException ex) {
            // A DbxException failure is only logged here, so the screen keeps running without change
            // notifications.
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (onboarding.registered) {
            try {
                onboarding.parameterStore.unregisterListener(onboarding.parameterStoreListener);
                // Cleared only on success; after a failed unregister the flag stays true, so a
                // later onDestroy would try again.
                onboarding.registered = false;
            } catch (AuthException ex) {
                // nothing to do
            } catch (DbxException ex) {
                ex.printStackTrace();
            }
        }
    }

    final FolderExclusionOnboarding onboarding;
}

package com.dropbox.carousel.onboarding;

import com.dropbox.sync.android.ModelListener;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * Runnable that detaches modelListener from the model of the owner's sync manager when run.
 */
class ModelListenerRemover implements Runnable {

    final OnboardingPageFragment owner;
    final OnboardingCallbacks callbacks;
    final ModelListener modelListener;

    ModelListenerRemover(OnboardingCallbacks callbacks, OnboardingPageFragment owner, ModelListener modelListener) {
        this.callbacks = callbacks;
        this.owner = owner;
        this.modelListener = modelListener;
    }

    @Override
    public void run() {
        try {
            // An AuthException here is swallowed; a DbxException is wrapped in a RuntimeException and thrown to whoever
            // calls run().
            owner.getCollectionsManager().getModels().unregisterModelListener(modelListener);
        } catch (AuthException e) {
            // ignored
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}

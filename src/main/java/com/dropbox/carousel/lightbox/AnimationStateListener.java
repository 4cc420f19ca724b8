package com.dropbox.carousel.lightbox;

import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Listens for lightbox transition state changes and updates the views,
 * interaction tracking and requested orientation accordingly.
 */
class AnimationStateListener implements TransitionStateListener {

    final LightboxController controller;

    AnimationStateListener(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(TransitionState state) {
        switch (state) {
            case OPENING:
                // OPENING and CLOSING start the animation interaction; OPEN and CLOSED end it
                // under the same tag.
                controller.interactionTracker.startInteraction("ANIMATION_INTERACTION_TAG");
                controller.lightboxView.getTransientChrome().reset();
                controller.lightboxView.setup();
                // Chrome is reset and the view set up before it becomes visible.
                controller.lightboxView.setVisibility(View.VISIBLE);
                controller.chrome.scheduleHide();
                controller.presenter.activate();
                // Runs while OPENING, so toolbar visibility changes skip their transitions.
                controller.updateToolbars();
                break;

            case OPEN:
                controller.interactionTracker.endInteraction("ANIMATION_INTERACTION_TAG");
                // The opening animation is finished - the user can rotate freely.
                controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;

            case CLOSING:
                controller.interactionTracker.startInteraction("ANIMATION_INTERACTION_TAG");
                // Go to portrait-only while animating exit, so we don't need to worry about
                // rotations during animation
                controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case CLOSED:
                // The presenter is deactivated before the view is hidden, pairing with activate in
                // OPENING.
                controller.presenter.deactivate();
                controller.interactionTracker.endInteraction("ANIMATION_INTERACTION_TAG");
                // And make the whole lightbox invisible.
                controller.lightboxView.setVisibility(View.GONE);
                break;

            default:
                throw new RuntimeException("Unknown lightbox animation state: " + state);
        }
    }
}

/*
 * One-shot global layout listener that finishes a tour fragment's setup once real view sizes
 * exist. It records the root size and button position on the owner, scales and animates the grid
 * in, and moves the phone and buttons one screen height down. It then builds a FlingController
 * from top-layer and bottom-layer animations and routes container touches through its gesture
 * detector. Finally it restores the saved play fraction, starts the phone animation only from the
 * beginning, and schedules DelayedStopTask.
 */
package com.dropbox.carousel.onboarding;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.carousel.interaction.FlingController;
import app.util.ViewUtils;

import com.dropbox.carousel.R;

import java.util.Arrays;
import java.util.List;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TourFragment owner;
    final View rootView;
    final View buttonLayout;
    final ViewGroup photoContainer;
    final ValueAnimator phoneAnimator;

    LayoutReadyListener(TourFragment owner, View rootView, View anchorView, ViewGroup photoContainer, ValueAnimator phoneAnimator) {
        this.owner = owner;
        this.rootView = rootView;
        this.buttonLayout = anchorView;
        this.photoContainer = photoContainer;
        this.phoneAnimator = phoneAnimator;
    }

    @Override
    public void onGlobalLayout() {
        // If the fragment is no longer attached, bail out immediately.
        if (owner.getActivity() == null) {
            return;
        }

        // Unregisters from the photo grid's observer before doing any work, so later layout passes
        // do not repeat the setup.
        ViewUtils.removeGlobalLayoutListener(owner.photoGrid, this);

        // gridBottom is the root height and serves below as the downward offset, so the phone and
        // buttons start exactly one screen lower.
        owner.gridBottom = rootView.getHeight();
        owner.screenWidth = rootView.getWidth();
        // Read before the button layout is moved, so availableHeight is the button layout's
        // original y.
        owner.availableHeight = buttonLayout.getY();

        owner.scalePhoneAndGrid();
        owner.animatePhotosIn();
        owner.hideProgress();

        // Example: with a root height of 1920 and the phone at y 400, the phone moves to 2320,
        // below the visible area.
        owner.phone.setY(owner.phone.getY() + owner.gridBottom);
        buttonLayout
                .setY(owner.availableHeight + owner.gridBottom);

        // Create the objects that will be animated.
        List<View> topLayerViews = Arrays.asList(
                rootView.findViewById(R.id.logo),
                rootView.findViewById(R.id.subtitle),
                rootView.findViewById(R.id.app_name),
                owner.swipeUp
        );
        List<View> bottomLayerViews = Arrays.asList(
                owner.phone, buttonLayout
        );

        owner.playback = new FlingController(owner
                .getActivity(), owner.buildAnimations(topLayerViews,
                        bottomLayerViews), false);

        GestureDetector gestureDetector = owner.playback.getGestureDetector();
        photoContainer.setOnTouchListener(new GestureTouchListener(this, gestureDetector));

        // getFloat yields 0 when the key is absent, so a bundle without a saved fraction starts
        // the tour from the beginning.
        float playFraction = owner.getArguments().getFloat("ARG_PLAY_FRACTION");
        owner.playback.setProgress(playFraction);
        // the phone animation only plays when the tour starts from the beginning
        if (playFraction == 0) {
            phoneAnimator.start();
        } else {
            owner.tourHint.setVisibility(View.GONE);
        }

        // Whatever the starting fraction, after 5500 ms the playback is flung to its end and the
        // hint is hidden.
        owner.handler.postDelayed(new DelayedStopTask(this), 5500);
    }
}

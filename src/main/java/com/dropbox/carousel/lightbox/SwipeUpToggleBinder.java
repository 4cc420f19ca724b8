/*
 * Fling state callback tied to a SwipeUpToToggleContainer; the only event it handles is the start
 * of a fling, where it calls detach2 on the given FlingAnimator.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

import app.carousel.interaction.FlingAnimator;
import app.carousel.interaction.FlingStateAdapter;

class SwipeUpToggleBinder extends FlingStateAdapter {

    final SwipeUpToToggleContainer container;

    SwipeUpToggleBinder(SwipeUpToToggleContainer newContainer) {
        container = newContainer;
    }

    @Override
    public void onFlingBegin(FlingAnimator flingAnimator, View flingContainer) {
        flingAnimator.detach2();
    }
}

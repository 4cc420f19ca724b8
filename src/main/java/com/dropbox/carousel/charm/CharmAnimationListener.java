/*
 * Reacts to fling events for the charm view. A settled fling moves the charm's layout position to
 * the view's final coordinates. Reaching an edge detaches the animator and clears translation,
 * then reports shown or hidden through the charm view's visibility listener.
 */
package com.dropbox.carousel.charm;

import android.view.View;

import app.carousel.interaction.FlingAnimator;
import app.carousel.interaction.FlingStateAdapter;

class CharmAnimationListener extends FlingStateAdapter {
    final CharmView charmView;

    CharmAnimationListener(CharmView charmView) {
        this.charmView = charmView;
    }

    @Override
    public void onFlingSettled(FlingAnimator fa, View v) {
        charmView.updateLayoutPosition(v.getX(), v.getY());
    }

    @Override
    public void onEdgeReached(FlingAnimator fa, View v) {
        if (charmView.animator.isAttached()) {
            charmView.animator.detach2();
        }
        charmView.setTranslationX(0);
        charmView.setTranslationY(0);
        // Clearing the animating flag before calling onShown means the shown callback fires once
        // per animation. A hidden charm is made GONE and reports onHidden on every edge event.
        if (charmView.animating) {
            charmView.animating = false;
            if (charmView.shown && charmView.animateListener != null) {
                charmView.animateListener.onShown();
            }
        }
        if (!charmView.shown) {
            charmView.setVisibility(View.GONE);
            if (charmView.animateListener != null) {
                charmView.animateListener.onHidden();
            }
        }
    }
}

/*
 * Animation listener that runs once the mask's fade-in reports completion. It asks its
 * PathMaskController to remove that mask view, which hands control to the next onboarding step.
 */
package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.view.View;

import dalnoria.db1150200.animation.AnimatorAdapter;

class MaskFadeListener extends AnimatorAdapter {
    final PathMaskController owner;
    final View target;

    MaskFadeListener(PathMaskController owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onCompleted(Animator animation) {
        owner.removeMask(target);
    }
}

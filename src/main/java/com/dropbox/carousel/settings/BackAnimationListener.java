/*
 * Re-enables the avatar fragment's action buttons once the slide back to select mode ends, undoing
 * the disable that BackClickListener did before the slide.
 */
package com.dropbox.carousel.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BackAnimationListener extends AnimatorListenerAdapter {
    final BackClickListener parent;

    BackAnimationListener(BackClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.fragment.enableButtons();
    }
}

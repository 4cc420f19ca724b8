/*
 * When the animation it listens to ends, detaches the popup container from its parent, so removal
 * waits until the animation has played out.
 */
package com.dropbox.carousel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import app.util.ViewUtils;

class PopupAnimatorListener extends AnimatorListenerAdapter {
    final FastAppSwitchPopupContainer container;

    PopupAnimatorListener(FastAppSwitchPopupContainer container) {
      this.container = container;
    }

    @Override public void onAnimationEnd(Animator anim) {
      ViewUtils.removeFromParent(container);
    }
  }

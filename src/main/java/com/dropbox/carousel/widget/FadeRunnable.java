/*
 * Runnable that cross-fades a SaveStateAnimator's saved view into its view-in-timeline over 300
 * ms; the animator posts it after the saved view's display delay.
 */
package com.dropbox.carousel.widget;

import app.util.Animations;

 class FadeRunnable implements Runnable {
    final SaveStateAnimator controller;

    FadeRunnable(SaveStateAnimator controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Animations.crossFade(controller.savedView, controller.viewInTimeline, 300, 0, null);
    }
}

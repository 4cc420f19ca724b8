/*
 * Finishes an animated deletion when its animator ends, including through end() from finishUpdate
 * or cancelAnimation: recycles and commits the update, detaches the scaled-out page and clears the
 * adapter's animation fields.
 */
package com.dropbox.carousel.lightbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.ViewUtils;

class TransitionEndListener extends AnimatorListenerAdapter {
    final LightboxPagerAdapter owner;
    final UpdateInfo state;
    final LightboxPage page;

    TransitionEndListener(LightboxPagerAdapter lightboxPagerAdapter, UpdateInfo updateInfo, LightboxPage lightboxPage) {
        owner = lightboxPagerAdapter;
        state = updateInfo;
        page = lightboxPage;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        owner.recycleRemovedPages(state);
        owner.commitUpdate(state);
        ViewUtils.removeFromParent(page);
        owner.runningAnimator = null;
        owner.animatingUpdate = null;
    }


}

/*
 * Animation callback for a transient chrome item; when removeOnEnd is set, it removes the item's
 * view from the TransientLightboxChrome once the animation completes.
 */
package com.dropbox.carousel.lightbox;

import android.animation.Animator;

import dalnoria.db1150200.animation.AnimatorAdapter;

class TransientChromeAnimatorListener extends AnimatorAdapter {

    final LightboxItem item;
    final TransientLightboxChrome chrome;
    final boolean removeOnEnd;

    TransientChromeAnimatorListener(TransientLightboxChrome newChrome, boolean remove, LightboxItem newItem) {
        chrome = newChrome;
        removeOnEnd = remove;
        item = newItem;
    }


    @Override
    public void onCompleted(Animator animator) {
        if (removeOnEnd) {
            chrome.removeView(item.getView());
        }
    }
}

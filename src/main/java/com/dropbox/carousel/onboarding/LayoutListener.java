package com.dropbox.carousel.onboarding;

import android.view.ViewTreeObserver;

import app.util.ViewUtils;

/**
 * Once the tour is laid out: scales the phone's texts and buttons to the phone's size, centres the
 * today marker, and fades the tour in (FadeInListener then starts it).
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IntroTourFragment fragment;

    LayoutListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.rootView.getWidth() == 0) {
            return;
        }
        ViewUtils.removeGlobalLayoutListener(fragment.rootView, this);
        fragment.animationScale =
                (float) fragment.phoneWrapper.getWidth() / fragment.rootView.getWidth();
        fragment.setTitleTextScale(fragment.animationScale);
        fragment.setShareButtonScale(fragment.animationScale);
        fragment.centerTodayScrollbar();
        fragment.onCreateAnimator(0, true, 0).start();
    }
}

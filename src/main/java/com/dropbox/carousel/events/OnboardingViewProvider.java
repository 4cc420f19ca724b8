package com.dropbox.carousel.events;

import android.view.View;

import com.dropbox.carousel.onboarding.WalkthroughViews;

/**
 * Supplies the walkthrough with views from the events screen by reaching back through
 * OnboardingRunnable and InterestingEventRunnable to the fragment.
 */
class OnboardingViewProvider implements WalkthroughViews {
    OnboardingViewProvider(OnboardingRunnable parent) {
        this.parent = parent;
    }

    @Override
    public View getHeaderView() {
        // The header is the scroll anchor view, but only when that view is an EventHeaderView;
        // otherwise the walkthrough gets null.
        View iconParent = parent.parent.fragment.mScrollPositioner.getAnchorView();
        if (iconParent == null || !(iconParent instanceof EventHeaderView)) {
            return null;
        }
        return iconParent;
    }

    @Override
    public View getCheckboxView() {
        View iconParent = parent.parent.fragment.mScrollPositioner.getAnchorView();
        if (iconParent == null || !(iconParent instanceof EventHeaderView)) {
            return null;
        }

        // Same anchor check as above, then the header's own checkbox is returned.
        return ((EventHeaderView)iconParent).getCheckbox();
    }

    @Override
    public View getSpeedScrollerView() {
        return parent.parent.fragment.mSpeedScroller;
    }

    final OnboardingRunnable parent;
}

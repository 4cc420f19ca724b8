/*
 * Pager adapter that turns each OnboardingPage in the given list into a page fragment; the page
 * count is the list size.
 */
package com.dropbox.carousel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dropbox.carousel.onboarding.OnboardingPage;
import com.dropbox.carousel.onboarding.OnboardingPageFragment;

import java.util.List;

final class OnboardingPagerAdapter extends FragmentPagerAdapter {
    private final List<OnboardingPage> items;
    private final Runnable callback;

    public OnboardingPagerAdapter(FragmentManager fm, List<OnboardingPage> items, Runnable callback) {
        super(fm);
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        final OnboardingPageFragment fragment =
                OnboardingPageFragment.newInstance(items.get(position));
        // A new fragment is built on each call, so the shared continue callback is attached here
        // every time rather than once.
        fragment.setOnContinueCallback(callback);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}

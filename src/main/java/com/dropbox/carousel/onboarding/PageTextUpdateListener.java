/*
 * A model listener that, on each update, asks the owner to refresh the given text view for the
 * given page; all three are fixed at construction.
 */
package com.dropbox.carousel.onboarding;

import android.widget.TextView;

import com.dropbox.sync.android.ModelListener;

class PageTextUpdateListener extends ModelListener {
    final PageTextOwner owner;
    final OnboardingPageFragment page;
    final TextView textView;

    PageTextUpdateListener(PageTextOwner owner, OnboardingPageFragment page, TextView textView) {
        this.owner = owner;
        this.page = page;
        this.textView = textView;
    }

    @Override
    public void onUpdate() {
        owner.updateText(page, textView);
    }
}

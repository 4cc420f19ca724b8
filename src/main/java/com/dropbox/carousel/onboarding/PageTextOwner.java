package com.dropbox.carousel.onboarding;

import android.widget.TextView;

/**
 * A page whose text follows the model: updateText runs on each model change.
 */
interface PageTextOwner {
    void updateText(OnboardingPageFragment page, TextView textView);
}

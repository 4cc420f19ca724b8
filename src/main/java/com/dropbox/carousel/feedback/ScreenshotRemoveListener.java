/*
 * On a tap, hides the screenshot and its container and clears includeScreenshot, so the loader
 * sends no screenshot and the choice is saved with the fragment's state.
 */
package com.dropbox.carousel.feedback;

import android.view.View;

class ScreenshotRemoveListener implements View.OnClickListener {

    final FeedbackFragment fragment;

    ScreenshotRemoveListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.screenshotView.setImageDrawable(null);
        fragment.screenshotContainer.setVisibility(View.GONE);
        fragment.includeScreenshot = false;
    }
}

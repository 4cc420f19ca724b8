package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.carousel.R;

/**
 * Ends the tour's opening splash: it fades out and leaves the pages underneath.
 */
class SkipTimerRunnable implements Runnable {
    final SimpleIntroTourActivity activity;

    SkipTimerRunnable(SimpleIntroTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View splash = activity.findViewById(R.id.splash);
        if (splash != null) {
            splash.animate().alpha(0f).withEndAction(new HideSplash(splash));
        }
    }

    /** Takes the faded splash out of the layout. */
    static class HideSplash implements Runnable {
        final View splash;

        HideSplash(View splash) {
            this.splash = splash;
        }

        @Override
        public void run() {
            splash.setVisibility(View.GONE);
        }
    }
}

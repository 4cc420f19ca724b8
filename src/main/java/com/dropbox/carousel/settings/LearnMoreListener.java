package com.dropbox.carousel.settings;

/* Callback interface for learn more button click. */
public interface LearnMoreListener {
    /**
     * Called from the heads-up dialog's positive button.
     */
    public void onLearnMore();
}

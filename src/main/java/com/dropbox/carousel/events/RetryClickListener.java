package com.dropbox.carousel.events;

import android.view.View;

/**
 * Clicking retries the fragment's current selection.
 */
class RetryClickListener implements View.OnClickListener {

    final EventsFragment fragment;

    RetryClickListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retrySelection(fragment.selection);
    }
}

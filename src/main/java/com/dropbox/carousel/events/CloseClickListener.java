/*
 * Closes the lightbox overlay when its close control is clicked, by calling hideOverlay on the
 * fragment's lightbox.
 */
package com.dropbox.carousel.events;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    CloseClickListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mLightbox.hideOverlay();
    }

    final EventsFragment fragment;
}

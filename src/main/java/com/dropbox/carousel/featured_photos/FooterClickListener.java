package com.dropbox.carousel.featured_photos;

import android.view.View;

/**
 * Reused across binds of a section footer, so section is whatever bindView set last. The footer
 * closes its section; none of the list's listeners takes a footer tap, so the tap only keeps the
 * row from passing the touch on.
 */
class FooterClickListener implements View.OnClickListener {
    final FeaturedPhotosAdapter adapter;
    private int section = -1;

    FooterClickListener(FeaturedPhotosAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSection(int section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
    }
}

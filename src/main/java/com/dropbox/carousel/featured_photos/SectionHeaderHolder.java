/*
 * Caches the title and subtitle views of a section header row for rebinding to new items.
 */
package com.dropbox.carousel.featured_photos;

import android.widget.TextView;

class SectionHeaderHolder {
	public final TextView titleView;
	public final TextView subtitleView;

    public SectionHeaderHolder(TextView titleView, TextView subtitleView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}

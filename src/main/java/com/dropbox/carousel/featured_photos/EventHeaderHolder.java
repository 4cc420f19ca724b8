/*
 * Caches the title view of an event header row for rebinding.
 */
package com.dropbox.carousel.featured_photos;

import android.widget.TextView;

class EventHeaderHolder {
	public final TextView titleView;

    public EventHeaderHolder(TextView titleView) {
        this.titleView = titleView;
    }
}

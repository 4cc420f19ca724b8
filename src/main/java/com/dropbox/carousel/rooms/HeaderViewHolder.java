/*
 * Caches a header row's text view so the row can be rebound cheaply.
 */
package com.dropbox.carousel.rooms;

import android.widget.TextView;

class HeaderViewHolder {
    public final TextView text;

    public HeaderViewHolder(TextView text) {
        this.text = text;
    }
}

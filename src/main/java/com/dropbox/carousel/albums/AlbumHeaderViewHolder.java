/*
 * Holds the title view of an album-list header row, kept in the row view's tag.
 */
package com.dropbox.carousel.albums;

import android.widget.TextView;

class AlbumHeaderViewHolder {

    public final TextView titleView;

    public AlbumHeaderViewHolder(TextView titleView) {
        this.titleView = titleView;
    }
}

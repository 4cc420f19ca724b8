/*
 * Holds a link access row's title and value text views, plus the adapter that created the row;
 * bindLinkAccess fills the two views.
 */
package com.dropbox.carousel.rooms;

import android.widget.TextView;

class LinkAccessViewHolder {
    final RoomSettingsAdapter adapter;
    final TextView title;
    final TextView value;

    public LinkAccessViewHolder(RoomSettingsAdapter adapter, TextView title, TextView value) {
        this.adapter = adapter;
        this.title = title;
        this.value = value;
    }
}

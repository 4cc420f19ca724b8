/*
 * Caches an action row's text view so that binding skips view lookups.
 */
package com.dropbox.carousel.rooms;

import android.widget.TextView;

class ActionViewHolder {
    public final TextView text;

    public ActionViewHolder(TextView text) {
        this.text = text;
    }
}

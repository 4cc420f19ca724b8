package com.dropbox.carousel.rooms;

import android.widget.TextView;

/**
 * Views of a likes row (RoomPostAdapter), kept as the row's tag.
 */
class CountHolder {
    final TextView text;

    CountHolder(TextView text) {
        this.text = text;
    }
}

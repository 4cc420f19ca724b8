package com.dropbox.carousel.rooms;

import android.widget.TextView;

/**
 * Views of a date row (RoomPostAdapter), kept as the row's tag.
 */
class LabelHolder {
    final TextView text;

    LabelHolder(TextView text) {
        this.text = text;
    }
}

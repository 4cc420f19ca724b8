package com.dropbox.carousel.rooms;

import android.widget.TextView;

/**
 * Views of an author row (RoomPostAdapter), kept as the row's tag.
 */
class TextHolder {
    final TextView text;

    TextHolder(TextView text) {
        this.text = text;
    }
}

package com.dropbox.carousel.rooms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.widget.ContactPhotoView;

/**
 * Views of an author row (RoomPostAdapter), kept as the row's tag.
 */
class TextHolder {
    final TextView text;

    TextHolder(TextView text) {
        this.text = text;
    }
}

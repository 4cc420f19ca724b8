package com.dropbox.carousel.rooms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.widget.ContactPhotoView;

/**
 * Views of a date row (RoomPostAdapter), kept as the row's tag.
 */
class LabelHolder {
    final TextView text;

    LabelHolder(TextView text) {
        this.text = text;
    }
}

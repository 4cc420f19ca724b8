package com.dropbox.carousel.rooms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.widget.ContactPhotoView;

/**
 * Views of a likes row (RoomPostAdapter), kept as the row's tag.
 */
class CountHolder {
    final TextView text;

    CountHolder(TextView text) {
        this.text = text;
    }
}

package com.dropbox.carousel.rooms;

import android.widget.TextView;

import com.dropbox.carousel.widget.ContactPhotoView;

/**
 * Views of a metadata row (RoomPostAdapter): the creator's photo and the text.
 */
class ContactRowHolder {
    final ContactPhotoView photo;
    final TextView name;

    ContactRowHolder(ContactPhotoView photo, TextView name) {
        this.photo = photo;
        this.name = name;
    }
}

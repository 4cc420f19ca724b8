/*
 * Bundles the name, contact text, photo and badge views of one member row, set once in the
 * constructor, so the row's binding code reaches all four through one object.
 */
package com.dropbox.carousel.rooms;

import android.view.View;
import android.widget.TextView;

import com.dropbox.carousel.widget.ContactPhotoView;

/**
 * Views of a member row (RoomSettingsAdapter), kept as the row's tag.
 */
class MemberViewHolder {
    final TextView name;
    final TextView contactVector;
    final ContactPhotoView photo;
    final View carouselBadge;

    MemberViewHolder(TextView name, TextView contactVector, ContactPhotoView photo, View carouselBadge) {
        this.name = name;
        this.contactVector = contactVector;
        this.photo = photo;
        this.carouselBadge = carouselBadge;
    }
}

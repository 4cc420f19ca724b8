/*
 * A holder for one recipient row's photo, name, contact-vector and badge views.
 * ContactListAdapter.createItemView builds it and stores it as the row's tag, and bindItem reads
 * it back.
 */
package com.dropbox.carousel.sharing;

import android.view.View;
import android.widget.TextView;

import com.dropbox.carousel.widget.ContactPhotoView;

/**
 * Keeps a recipient row's views, so binding needs no lookups.
 */
final class ContactViewHolder {
    final ContactPhotoView photoView;
    final TextView nameView;
    final TextView vectorView;
    final View badgeView;

    ContactViewHolder(ContactPhotoView photoView, TextView nameView, TextView vectorView,
            View badgeView) {
        this.photoView = photoView;
        this.nameView = nameView;
        this.vectorView = vectorView;
        this.badgeView = badgeView;
    }
}

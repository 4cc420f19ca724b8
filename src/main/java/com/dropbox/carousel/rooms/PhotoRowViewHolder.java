/*
 * Holds the seven views of one conversation photo row as final fields, each set once from the
 * constructor argument of the same name.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

import com.dropbox.carousel.widget.ContactPhotoView;

/**
 * Views of a photo row (RoomPostAdapter): bubble, avatar, the photos' container, tails and masks.
 */
class PhotoRowViewHolder {
    final View container;
    final ContactPhotoView avatar;
    /**
     * Typed as a FrameLayout, so code placing the row's photos gets that layout type without a
     * cast.
     */
    final android.widget.FrameLayout photoContainer;
    final View ownTip;
    final View othersTip;
    final View topMask;
    final View bottomMask;

    PhotoRowViewHolder(View container, ContactPhotoView avatar, android.widget.FrameLayout photoContainer, View ownTip, View othersTip, View topMask, View bottomMask) {
        this.container = container;
        this.avatar = avatar;
        this.photoContainer = photoContainer;
        this.ownTip = ownTip;
        this.othersTip = othersTip;
        this.topMask = topMask;
        this.bottomMask = bottomMask;
    }
}

package com.dropbox.carousel.rooms;

import android.view.View;
import android.widget.TextView;

import com.dropbox.carousel.widget.ContactPhotoView;

/**
 * Views of a message row (RoomPostAdapter): bubble, avatar, text and the two tails.
 */
class MessageViewHolder {
    final View container;
    final ContactPhotoView avatar;
    final TextView message;
    final View ownTip;
    final View othersTip;

    MessageViewHolder(View container, ContactPhotoView avatar, TextView message, View ownTip, View othersTip) {
        this.container = container;
        this.avatar = avatar;
        this.message = message;
        this.ownTip = ownTip;
        this.othersTip = othersTip;
    }
}

package com.dropbox.carousel.rooms;

import android.view.View;
import android.widget.ImageView;

/**
 * Views of a post's footer (RoomPostAdapter): like and keep buttons.
 */
class PostViewHolder {
    final View container;
    final ImageView likeButton;
    final RoomPostKeepButton keepButton;

    PostViewHolder(View container, ImageView likeButton, RoomPostKeepButton keepButton) {
        this.container = container;
        this.likeButton = likeButton;
        this.keepButton = keepButton;
    }
}

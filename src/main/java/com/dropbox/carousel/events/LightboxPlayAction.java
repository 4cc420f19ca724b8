package com.dropbox.carousel.events;

import com.dropbox.sync.android.DbxPhotoItem;

import app.util.Preconditions;

class LightboxPlayAction implements com.dropbox.carousel.lightbox.ToolbarTapListener {

    final EventsFragment fragment;

    LightboxPlayAction(EventsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Adds the item shown in the lightbox to an album, passing whether it is a video. Throws when
     * no item is shown.
     */
    @Override
    public void onTap() {
        final DbxPhotoItem videoToPlay = Preconditions.checkNotNull(fragment.mLightbox.getCurrentPhoto());
        fragment.addPhotoToAlbum(videoToPlay.getId(), videoToPlay.getIsVideo());
    }
}

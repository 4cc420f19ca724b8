/*
 * Handles taps on the empty album's add-items button by opening the photo picker through the
 * fragment, but only while it still has a host activity.
 */
package com.dropbox.carousel.albums;

import android.view.View;

import com.dropbox.carousel.base.CarouselBaseUserActivity;

class AddItemsClickListener implements View.OnClickListener {

    final AlbumFragment fragment;

    AddItemsClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final CarouselBaseUserActivity activity = fragment.getHostActivity();
        if (activity != null) {
            fragment.openAddPhotos(activity);
        }
    }

}

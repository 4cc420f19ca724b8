/*
 * Turns a photo tap into a call to the activity's exitPhotoAt, passing the tapped photo's id.
 */
package com.dropbox.carousel.settings;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

class PhotoTapHandler implements PhotoClickListener {
    PhotoTapHandler(HiddenPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClicked(PhotoView view, DbxPhotoItem photo) {
        activity.exitPhotoAt(photo.getId());
    }

    final HiddenPhotosActivity activity;
}

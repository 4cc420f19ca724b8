/*
 * Callback that receives the tapped grid view and its photo item from
 * HiddenPhotosSelectionListener.
 */
package com.dropbox.carousel.settings;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

public interface PhotoClickListener {
    public void onPhotoClicked(PhotoView preview, DbxPhotoItem photo);
}

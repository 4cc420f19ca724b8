/*
 * Callbacks a host implements to hear about taps on featured photos. The fragment's forwarders
 * relay each call to it.
 */
package com.dropbox.carousel.featured_photos;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

public interface FeaturedPhotosListener {
	public void onPhotoViewClicked(PhotoView view, DbxPhotoItem photo);
	public void onPhotoClicked(DbxPhotoItem photo);
	public void onPhotoLongClicked(DbxPhotoItem photo);
}

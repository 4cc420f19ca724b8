/*
 * Receives click and long-click actions on photos shown in featured rows.
 */
package com.dropbox.carousel.featured_photos;

import com.dropbox.sync.android.DbxPhotoItem;

public interface PhotoActionListener {
	public void onPhotoClicked(DbxPhotoItem photo);
	public void onPhotoLongClicked(DbxPhotoItem photo);
}

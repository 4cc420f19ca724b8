/*
 * Callback the row adapter invokes after binding a photo into a row, with the slot index of that
 * photo.
 */
package com.dropbox.carousel.widget;

public interface RowBindListener {
    void onPhotoBound(PhotoView photo, PhotoRow row, int pos);
}

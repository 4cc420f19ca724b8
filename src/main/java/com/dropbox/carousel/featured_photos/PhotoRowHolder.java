/*
 * Caches a photo row's photo view, date text and share listener in the row's tag, so binding
 * refills them without looking up the views again.
 */
package com.dropbox.carousel.featured_photos;

import android.widget.TextView;

import com.dropbox.carousel.widget.PhotoView;

class PhotoRowHolder {
    public final PhotoView photoView;
    public final TextView dateView;
    public final ShareClickListener shareClickListener;
    
    public PhotoRowHolder(PhotoView photoView, TextView dateView,
            ShareClickListener shareClickListener) {
        this.photoView = photoView;
        this.dateView = dateView;
        this.shareClickListener = shareClickListener;
    }
}

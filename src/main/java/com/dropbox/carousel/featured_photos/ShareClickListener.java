/*
 * Click handler for a photo row's share button. It forwards the bound photo to the adapter's
 * action listener through onPhotoClicked.
 */
package com.dropbox.carousel.featured_photos;

import android.view.View;

import com.dropbox.sync.android.DbxPhotoItem;

class ShareClickListener implements View.OnClickListener
{
    private DbxPhotoItem photo;
    
    final FeaturedPhotosAdapter adapter;
    ShareClickListener(FeaturedPhotosAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void setPhoto(DbxPhotoItem photo) {
        this.photo = photo;
    }
    
    @Override
    public void onClick(View v)
    {
        // Does nothing until setPhoto gives it a photo, or while the adapter has no action
        // listener.
        if (adapter.actionListener != null) {
            if (photo != null) {
                adapter.actionListener.onPhotoClicked(photo);
            }
        }
    }
}

/*
 * A click on the room overlay calls onDismiss on the fragment's callbacks, and does nothing when
 * none are set.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

class RoomOverlayClickListener implements View.OnClickListener
{
    final RoomGalleryFragment fragment;
    
    RoomOverlayClickListener(RoomGalleryFragment fragment) {
	this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        if (fragment.callbacks4 != null) {
            fragment.callbacks4.onDismiss();
        }
    }
}

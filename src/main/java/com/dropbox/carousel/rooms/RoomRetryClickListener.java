/*
 * A click on the retry view calls onDismiss on the fragment's callbacks, and does nothing when
 * none are set.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

class RoomRetryClickListener implements View.OnClickListener
{
    final RoomGalleryFragment fragment;

    RoomRetryClickListener(RoomGalleryFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        if (fragment.callbacks4 != null) {
            fragment.callbacks4.onDismiss();
        }
    }
}

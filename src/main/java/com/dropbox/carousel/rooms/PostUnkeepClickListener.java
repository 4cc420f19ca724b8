/*
 * Click handler that reports the keep button's current post as deselected.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

class PostUnkeepClickListener implements View.OnClickListener
{
    final RoomPostKeepButton button;
    PostUnkeepClickListener(RoomPostKeepButton button) { this.button = button; }
    @Override public void onClick(View view) 
    {
	// The listener and the post are read from the button at click time, and nothing happens unless
	// both are set.
	if (button.listener != null) {
	    if (button.post != null) {
		button.listener.onPostDeselected(button.post);
	    }

	}
    }
}

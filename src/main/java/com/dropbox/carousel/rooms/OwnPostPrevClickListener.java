/*
 * Click handler for the own-post bar's previous button. It forwards each click to the action
 * listener's onPrevious.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

class OwnPostPrevClickListener implements View.OnClickListener {
    final RoomLightboxOwnPostBottomBarView view;
    final OwnPostActionListener listener;

    OwnPostPrevClickListener(RoomLightboxOwnPostBottomBarView view,
			     OwnPostActionListener listener)
    {
	super();
	this.view = view;
	this.listener = listener;
    }

    @Override public void onClick(View v) {
	// With a null listener the click does nothing, so the bar can be used before any listener is
	// attached.
	if (listener != null) {
	    listener.onPrevious();
	}
    }
}

/*
 * Click handler for the other-post bottom bar. It flips the bar's liked flag and passes the new
 * value to a BooleanCallback.
 */
package com.dropbox.carousel.rooms;

import android.view.View;

class OtherPostStarToggleListener implements View.OnClickListener
{
    final RoomLightboxOtherPostBottomBarView view;
    final BooleanCallback listener;

    OtherPostStarToggleListener(RoomLightboxOtherPostBottomBarView view,
				BooleanCallback listener)
    {
	super();
	this.view = view;
	this.listener = listener;
    }

    @Override public void onClick(View v) {
        // The flag is flipped before the callback runs, so the callback gets the state after the
        // click: a false flag becomes true and true is passed.
        view.liked = !view.liked;
	listener.onToggle(view.liked);
    }
}

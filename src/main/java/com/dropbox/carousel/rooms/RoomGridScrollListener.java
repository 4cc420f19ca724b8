/*
 * Scroll listener for the room grid that only reacts to changes in scroll state. It resumes the
 * adapter whenever scrolling starts or continues.
 */
package com.dropbox.carousel.rooms;

import android.widget.AbsListView;

class RoomGridScrollListener implements AbsListView.OnScrollListener
{
    final RoomGalleryFragment fragment;

    RoomGridScrollListener(RoomGalleryFragment fragment) {
	this.fragment = fragment;
    }

    @Override public void onScroll(AbsListView absListView, int i, int i2, int i3) 
    {
    }


    @Override public void onScrollStateChanged(AbsListView absListView, int i) {
	if (fragment.adapter != null) {
	    // Touch scrolling and flinging both resume the adapter, while becoming idle does nothing.
	    if (i != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
		fragment.adapter.resume();
	    }
	}
    }
}

/*
 * Applies loaded room state to the grid. It refreshes the adapter rows and the action bar title,
 * then sets the scroll position once there are items, and finally updates the empty state.
 */
package com.dropbox.carousel.rooms;

import app.util.Preconditions;

class RoomScrollRestore implements Runnable
{
    final RoomGalleryFragment fragment;

    RoomScrollRestore(RoomGalleryFragment fragment) {
	this.fragment = fragment;
    }

    @Override public void run()
    {
	if (fragment.roomState != null && fragment.adapter != null) {
	    fragment.adapter.setItems(fragment.roomState.galleryRows);
	    // The title is set only when both an action bar and a room are present.
	    if (fragment.getActionBar() != null && fragment.roomState.room != null) {
		fragment.getActionBar().setTitle(fragment.roomState.room.getInfo().getName());
	    }
	}

	if (fragment.roomState != null &&
	    fragment.roomState.items != null &&
	    !fragment.roomState.items.isEmpty()) {
	    Preconditions.checkNotNull(fragment.listView);
	    int itemCount = fragment.listView.getCount();
            if (itemCount > 0) {
                // A saved fraction takes priority; otherwise only the first load jumps to the last
                // row, so 40 rows select index 39.
                if (fragment.scrollPosition != -1) {
                    // Restore the saved scroll position.
                    fragment.listView.scrollToFraction(fragment.scrollPosition);
                } else if (!fragment.handledFirstLoad) {
                    // When loading the grid view with no saved position, scroll the
                    // list view to the bottom.
                    fragment.listView.setSelection(itemCount - 1);
                }
            }

            // Both are reset even when the list had no rows yet, so a saved position is used at
            // most once and later loads leave the scroll alone.
            fragment.scrollPosition = -1;
            fragment.handledFirstLoad = true;
	}

	// Runs whether or not any state was applied.
	fragment.updateEmptyState();
    }
}

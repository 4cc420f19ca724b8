/*
 * Handles taps in a CarouselToolbar's overflow popup: it notifies the interaction listener, then
 * runs the tapped item's tap listener.
 */
package com.dropbox.carousel.lightbox;

import android.view.MenuItem;
import android.widget.PopupMenu;

class ToolbarMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final CarouselToolbar toolbar;

    ToolbarMenuItemListener(CarouselToolbar newToolbar) {
        toolbar = newToolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (toolbar.interactionListener != null) {
            toolbar.interactionListener.onOpen();
        }
        if (toolbar.overflowItems != null) {
            // The menu item ID is the item's index in overflowItems, as assigned when the popup is
            // built, so get returns the matching item.
            ToolbarItem item = (ToolbarItem) toolbar.overflowItems.get(menuItem.getItemId());
            item.listener.onTap();
        }
        return true;
    }
}

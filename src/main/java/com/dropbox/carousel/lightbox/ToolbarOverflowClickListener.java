/*
 * Each overflow click builds a fresh popup from overflowItems, shows it, attaches the shared menu
 * listener and notifies the toolbar's listeners.
 */
package com.dropbox.carousel.lightbox;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

class ToolbarOverflowClickListener implements View.OnClickListener {

    final CarouselToolbar toolbar;

    ToolbarOverflowClickListener(CarouselToolbar newToolbar) {
        toolbar = newToolbar;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(toolbar.getContext(), view);
        for (int i = 0; i < toolbar.overflowItems.size(); i++) {
            ToolbarItem item = (ToolbarItem) toolbar.overflowItems.get(i);
            // Each item's index becomes its menu ID, which the menu item listener uses to look the
            // item back up; disabled items are listed but cannot be picked.
            MenuItem menuItem = popupMenu.getMenu().add(0, i, 0, item.titleResId);
            menuItem.setEnabled(item.enabled);
        }
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(toolbar.overflowMenuItemListener);
        if (toolbar.interactionListener != null) {
            toolbar.interactionListener.onOpen();
        }
        if (toolbar.overflowMenuOpenListener != null) {
            toolbar.overflowMenuOpenListener.onClose();
        }
    }
}

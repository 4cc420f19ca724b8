/*
 * Click handler for toolbar item views. After notifying the interaction listener, it calls the tap
 * listener of the ToolbarItem stored as the clicked view's tag; that tag must hold a ToolbarItem.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class ToolbarTagClickListener implements View.OnClickListener {

    final CarouselToolbar toolbar;

    ToolbarTagClickListener(CarouselToolbar newToolbar) {
        toolbar = newToolbar;
    }

    @Override
    public void onClick(View view) {
        if (toolbar.interactionListener != null) {
            toolbar.interactionListener.onOpen();
        }
        ToolbarItem item = (ToolbarItem) view.getTag();
        item.listener.onTap();
    }
}

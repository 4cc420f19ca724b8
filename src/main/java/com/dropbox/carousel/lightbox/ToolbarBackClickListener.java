/*
 * Click handler for a CarouselToolbar that only calls onOpen on the toolbar's interaction
 * listener, if one is set, and takes no other action.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {

    final CarouselToolbar toolbar;

    ToolbarBackClickListener(CarouselToolbar newToolbar) {
        toolbar = newToolbar;
    }

    @Override
    public void onClick(View view) {
        if (toolbar.interactionListener != null) {
            toolbar.interactionListener.onOpen();
        }
    }
}

/*
 * Click handler for a CarouselToolbar's action area. It first notifies the toolbar's interaction
 * listener, then runs performAction with the clicked view if the delegate reports a left item that
 * is a ToolbarActionItem.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class ToolbarActionClickListener implements View.OnClickListener {

    final CarouselToolbar toolbar;

    ToolbarActionClickListener(CarouselToolbar newToolbar) {
        toolbar = newToolbar;
    }

    @Override
    public void onClick(View view) {
        if (toolbar.interactionListener != null) {
            toolbar.interactionListener.onOpen();
        }
        if (toolbar.delegate != null &&
                toolbar.delegate.isLeft() &&
                toolbar.delegate.getLeft() instanceof ToolbarActionItem) {
            ((ToolbarActionItem)toolbar.delegate.getLeft()).performAction(view);
        }
    }
}

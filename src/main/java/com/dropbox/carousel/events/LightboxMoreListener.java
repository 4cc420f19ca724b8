/*
 * When the lightbox toolbar's more action closes, dismisses any undo bar that is showing and logs
 * an ACTION_MORE event tagged with the fragment's current lightbox mode.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.PhotoActionEvent;

import com.dropbox.carousel.lightbox.ToolbarCloseListener;
import com.dropbox.carousel.widget.UndoBar;

class LightboxMoreListener implements ToolbarCloseListener {
    LightboxMoreListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        UndoBar.dismissCurrent();

        new PhotoActionEvent()
        .setAction(ActionType.ACTION_MORE)
        .setMode(fragment.getLightboxMode())
        .submit(fragment.getSyncContext());
    }

    final EventsFragment fragment;
}

/*
 * Selection-menu action that ignores the selection and asks the room fragment's callbacks to move
 * to the next item, if callbacks are set.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.widget.SelectionMenuAction;

class RoomGridPageListener extends SelectionMenuAction {
    final RoomGalleryFragment fragment;

    RoomGridPageListener(RoomGalleryFragment fragment, int text) {
        super(text);
        this.fragment = fragment;
    }

    @Override
    public void execute(SelectionModel model) {
        if (fragment.callbacks4 != null) {
            fragment.callbacks4.onNext();
        }
    }
}

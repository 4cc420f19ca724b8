/*
 * Selection-mode action for the share menu item; it passes the selection to the fragment's
 * actionListener and does nothing while that listener is null.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.widget.SelectionMenuAction;

class ShareAlbumItemsAction extends SelectionMenuAction {

    final AlbumFragment fragment;

    ShareAlbumItemsAction(AlbumFragment fragment, int menuId) {
        super(menuId);
        this.fragment = fragment;
    }

    @Override
    public void execute(SelectionModel selection) {
        if (fragment.actionListener != null) {
            fragment.actionListener.onShareSelection(selection);
        }
    }

}

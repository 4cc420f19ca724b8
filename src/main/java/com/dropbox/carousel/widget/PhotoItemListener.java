package com.dropbox.carousel.widget;

import com.dropbox.sync.android.DbxPhotoItem;

/**
 * Observes events on {@link PhotoView} instances.
 */
public interface PhotoItemListener {

    /**
     * Called when the state of an item has changed.
     *
     * @param item the item that changed
     * @param isToggleActive the active state needed to display
     */
    void onItemStateChanged(DbxPhotoItem item, boolean isToggleActive);

    /**
     * Called when an item is selected.
     *
     * @param item the item that was selected
     * @param isToggleActive the active state needed to display
     */
    void onItemSelected(PhotoView photoView, DbxPhotoItem item, boolean isToggleActive);

    /**
     * Called when an item is removed.
     *
     * @param item the item that was removed
     */
    void onItemRemoved(DbxPhotoItem item);

    /**
     * Returns true if the listener is in an active state.
     */
    boolean isActive();
}

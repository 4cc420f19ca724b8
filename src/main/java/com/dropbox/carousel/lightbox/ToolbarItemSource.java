package com.dropbox.carousel.lightbox;

import java.util.List;

/**
 * getItems returns a raw List whose elements must be ToolbarItem instances, since callers cast
 * them.
 */
interface ToolbarItemSource {

    /** Returns the resource ID of the overflow icon. */
    int getOverflowIconResId();

    /** Returns the items to show. */
    List getItems();
}

/*
 * Base for toolbar item sources that wrap a list of ToolbarItem objects and share one overflow
 * icon drawable.
 */
package com.dropbox.carousel.lightbox;

import com.dropbox.carousel.R;

import java.util.Iterator;
import java.util.List;

abstract class AbstractToolbarItems implements ToolbarItemSource {

    private final List items;

    public AbstractToolbarItems(List newItems) {
        items = newItems;
    }

    @Override
    public int getOverflowIconResId() {
        return R.drawable.lb_overflow_icon;
    }

    @Override
    public List getItems() {
        // isEnabled is read once and written onto every item, so the list returned always carries
        // the current state; the stored list itself is returned.
        boolean enabled = isEnabled();
        Iterator itr = items.iterator();
        while (itr.hasNext()) {
            ToolbarItem item = (ToolbarItem)itr.next();
            item.enabled = enabled;
        }
        return items;
    }

    /**
     * Whether the items in this container
     * are enabled.
     */
    public abstract boolean isEnabled();
}

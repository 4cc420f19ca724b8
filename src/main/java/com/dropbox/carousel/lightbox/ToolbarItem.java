/*
 * One toolbar entry: icon and title resources, a display mode, and the tap listener that click and
 * menu handlers call. Only enabled is mutable; it starts true and getItems overwrites it.
 */
package com.dropbox.carousel.lightbox;

public class ToolbarItem {

    public final int iconResId;
    public final int titleResId;
    public final ToolbarDisplayMode displayMode;
    final ToolbarTapListener listener;

    public boolean enabled = true;

    public ToolbarItem(int newIconResId,
                       int newTitleResId,
                       ToolbarDisplayMode newDisplayMode,
                       ToolbarTapListener newListener) {
        listener = newListener;
        iconResId = newIconResId;
        titleResId = newTitleResId;
        displayMode = newDisplayMode;
    }
}

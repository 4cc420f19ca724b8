package com.dropbox.carousel.lightbox;

import android.view.View;

/**
 * Item sources that also supply a title, subtitle and icon action.
 */
public interface ToolbarActionItem extends ToolbarItemSource {

    /** Title to show */
    String getTitle();

    /** Icon to show */
    int getIconResId();

    /** Subtitle to show, null if none. */
    String getSubtitle();

    /** Action to perform on click. */
    void performAction(View view);
}

package com.dropbox.carousel.lightbox;

import android.view.View;

/**
 * View content provider.
 */
public interface ToolbarContentProvider {

    /** Returns the view to show */
    View getContentView();
}

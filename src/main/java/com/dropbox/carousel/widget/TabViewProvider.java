package com.dropbox.carousel.widget;

import android.view.View;

/**
 * Provides the views used for tab items of a {@link SlidingTabLayout}.
 */
public interface TabViewProvider {

    /**
     * Create the {@link android.view.View} used for the tab item at {@code position}.
     */
    public View getTabView(int position);
}

package com.dropbox.carousel.widget;

import android.view.View;

/**
 *
 * Interface for attaching a view created callback to an adapter
 */
public interface ViewCreatedCallback {

    /**
     * This is called when a new view is created.
     */
    public void onViewCreated(View newView);
}

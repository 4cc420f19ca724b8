package com.dropbox.carousel.widget;

import android.view.View;
import android.widget.AbsListView;

import app.util.Preconditions;

/**
 * Listener that handles recycling the views generated when a list
 * scrolls.
 */
class RecycleListener implements AbsListView.RecyclerListener {

    final CarouselListView carousel;

    RecycleListener(CarouselListView carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Every view the list recycles must implement Recyclable; otherwise the check fails before
        // the cast.
        Preconditions.checkTrue(view instanceof Recyclable);
        ((Recyclable) view).recycle();
    }
}

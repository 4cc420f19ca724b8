/*
 * Records each view that the adapter newly creates in the carousel's tracked set.
 */
package com.dropbox.carousel.widget;

import android.view.View;

import app.util.Preconditions;

/** Helper class to register that a View has been created. */
class CreatedViewTracker implements ViewCreatedCallback {

    final CarouselListView carousel;

    CreatedViewTracker(CarouselListView carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onViewCreated(View createdView) {
        // Set.add returns false when the view is already tracked, and that fails the precondition,
        // so each created view must arrive here only once.
        Preconditions.checkTrue(carousel.trackedViews.add(createdView),
                "a newly created view should not be in our set");
    }
}

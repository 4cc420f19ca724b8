package com.dropbox.carousel.widget;

import android.widget.AbsListView;

import java.util.HashSet;
import java.util.Set;

/**
 * A dispatcher for scroll events on a specific {@link CarouselListView}. Scroll listeners added to the
 * {@link ScrollDispatcher} are notified when the {@link CarouselListView} is scrolled.
 */
class ScrollDispatcher implements AbsListView.OnScrollListener {
    /**
     * A set, so a listener added twice is kept once and is called in no fixed order.
     */
    private final Set<AbsListView.OnScrollListener> listeners;
    private boolean suppressed;
    final CarouselListView carousel;

    ScrollDispatcher(CarouselListView carousel) {
        this.carousel = carousel;
        suppressed = false;
        this.listeners = new HashSet<AbsListView.OnScrollListener>();
        carousel.super$setOnScrollListener(this);
    }

    /**
     * Adds a scroll listener to this {@link ScrollDispatcher}.
     *
     * @param listener Listener to add.
     */
    public void addListener(AbsListView.OnScrollListener listener) {
        // Scroll callbacks that arrive while the dispatcher is re-registered are dropped,
        // including the highlightRange call.
        suppressed = true;
        listeners.add(listener);

        // Re-register this dispatcher on the list view while callbacks are suppressed.
        carousel.super$setOnScrollListener(this);
        // Reset only after re-registering, so callbacks triggered by the registration itself are
        // not forwarded.
        suppressed = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!suppressed) {
            for (AbsListView.OnScrollListener l : listeners) {
                l.onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!suppressed) {
            // Runs before the listeners, and only while callbacks are not suppressed.
            carousel.highlightRange(firstVisibleItem, visibleItemCount, totalItemCount);

            for (AbsListView.OnScrollListener l : listeners) {
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}

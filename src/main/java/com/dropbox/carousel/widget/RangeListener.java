package com.dropbox.carousel.widget;

/**
 * Interface for getting call backs when the visible range of a list changes
 */
public interface RangeListener {

    /**
     * Inform listener that range of items currently getting displayed has changed
     *
     * @param firstVisibleItemPosition Position of first item currently shown in list
     * @param lastVisibleItemPosition Position of last item currently shown in list
     */
    void onRangeChanged(int firstVisibleItemPosition, int lastVisibleItemPosition);
}

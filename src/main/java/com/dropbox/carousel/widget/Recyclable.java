package com.dropbox.carousel.widget;

/** Simple interface that views can implement to be notified when they are recycled. */
public interface Recyclable {
    /**
     * Called by RecycleListener when the view moves to the scrap heap.
     */
    public void recycle();
}

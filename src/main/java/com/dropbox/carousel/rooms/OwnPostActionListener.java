package com.dropbox.carousel.rooms;

/**
 * Button actions of the own-post bottom bar
 */
public interface OwnPostActionListener
{
    /**
     * Called by the own-post bottom bar buttons, and only when a listener is set.
     */
    public void onPrevious();
    public void onNext();
}

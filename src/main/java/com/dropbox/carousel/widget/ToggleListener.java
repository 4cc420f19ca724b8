package com.dropbox.carousel.widget;

/**
 * Interface for listening to toggle events.
 */
public interface ToggleListener {

    /**
     * Called when the toggle state changes.
     * @param isChecked  Whether or not the toggle is checked.
     */
    public void onToggle(boolean isChecked);
}

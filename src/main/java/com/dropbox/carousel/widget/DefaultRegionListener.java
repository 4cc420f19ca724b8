package com.dropbox.carousel.widget;

/**
 * Interface for notifying listeners that a phone number
 * requires a default region prefix.
 */
public interface DefaultRegionListener {
    /**
     * Receives the text exactly as typed, not a parsed number.
     */
    public void onDefaultRegionMissing(String number);
}

package com.dropbox.carousel.rooms;

/**
 * Simple interface that ties an enum to specific user-visible labeling.
 */
public interface LabeledEnum {
    /**
     * Returns the resource ID for the string label associated with this enum
     */
    public int getLabelResId();
}

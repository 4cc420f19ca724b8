/*
 * Callbacks that SelectionModel fires on entering selection mode, on a changed selection and on a
 * cleared selection.
 */
package com.dropbox.carousel.model;

public interface SelectionListener {
    public void onSelectionModeEntered();

    public void onSelectionChanged();

    public void onSelectionCleared();
}

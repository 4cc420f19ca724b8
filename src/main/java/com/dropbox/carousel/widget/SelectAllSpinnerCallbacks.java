package com.dropbox.carousel.widget;

/**
 * Callback for select all/deselect all options for the selection menu spinner.
 */
public interface SelectAllSpinnerCallbacks {

    /**
     * Called when the user chooses "Select All" from the actionbar spinner dropdown.
     */
    void onSelectAll();

    /**
     * Called when the user chooses "Deselect All" from the actionbar spinner dropdown.
     */
    void onDeselectAll();

    /**
     * Called when the selection state changes.
     */
    void onSelectionUpdated();
}

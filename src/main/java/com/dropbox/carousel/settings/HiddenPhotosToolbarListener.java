/*
 * Applies the action-bar spinner choices to the hidden photos selection model. Select all must
 * return non-null or the precondition fails, deselect all clears the selection, and any update
 * resets the host activity's navigation mode.
 */
package com.dropbox.carousel.settings;

import android.support.v7.app.ActionBarActivity;

import app.carousel.interaction.ActionBarHelper;
import app.util.Preconditions;

import com.dropbox.carousel.widget.SelectAllSpinnerCallbacks;

class HiddenPhotosToolbarListener implements SelectAllSpinnerCallbacks {
    final HiddenPhotosFragment fragment;

    HiddenPhotosToolbarListener(HiddenPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectAll() {
        Preconditions.checkNotNull(fragment.hiddenPhotosModel.selectAll(),
                "Selecting All Photos should not fail in Hidden Photos.");
    }

    @Override
    public void onDeselectAll() {
        fragment.hiddenPhotosModel.clearSelection();
    }

    @Override
    public void onSelectionUpdated() {
        // Closes the spinner's dropdown. The host activity must be an ActionBarActivity, or this
        // cast throws.
        ActionBarHelper.resetNavigationMode((ActionBarActivity)fragment.getActivity());
    }
}

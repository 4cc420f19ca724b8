/*
 * Connects the select-all spinner's choices to a selection model. Select all and deselect all
 * change the model. onSelectionUpdated, which SpinnerItemClickListener calls after either choice,
 * dismisses the spinner's popup.
 */
package com.dropbox.carousel.widget;

import com.dropbox.carousel.model.SelectionModel;

/**
 * Trivial class that redirects callbacks to {@link #selectionModel} and {@link #spinner}.
 */
final class SelectAllSpinnerListener implements SelectAllSpinnerCallbacks
{
    private final SelectionModel selectionModel;
    private final DismissibleSpinner spinner;

    SelectAllSpinnerListener(SelectionModel selectionModel, DismissibleSpinner spinner)
    {
        this.selectionModel = selectionModel;
        this.spinner = spinner;
    }

    @Override
    public void onSelectAll()
    {
        selectionModel.selectAll();
    }

    @Override
    public void onDeselectAll()
    {
        selectionModel.clearSelection();
    }

    @Override
    public void onSelectionUpdated()
    {
        spinner.dismiss();
    }

}

/*
 * Callbacks that each receive the SelectionModel involved, for sharing, entering multi-select,
 * removing or clearing a selection, and a model change.
 */
package com.dropbox.carousel.model;

/**
 * Observer callbacks for SelectionModel.
 *
 */
public interface SelectionObserver {

    public void onShareSelection(SelectionModel model);

    public void onMultiSelectEntered(SelectionModel model);

    public void onRemoveSelection(SelectionModel model);

    public void onSelectionCleared(SelectionModel model);

    public void onModelChanged(SelectionModel model);
}

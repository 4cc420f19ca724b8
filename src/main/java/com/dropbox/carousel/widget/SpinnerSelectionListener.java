/*
 * Refreshes the spinner adapter on every selection change, so both the dropdown rows and the
 * closed spinner's count are rebuilt; entering selection mode and clearing the selection are
 * ignored.
 */
package com.dropbox.carousel.widget;

import com.dropbox.carousel.model.SelectionListener;

class SpinnerSelectionListener implements SelectionListener
{
    final SelectionSpinnerAdapter adapter;

    SpinnerSelectionListener(SelectionSpinnerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onSelectionModeEntered()
    {
    }

    @Override
    public void onSelectionChanged()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionCleared()
    {
    }
}

/*
 * Handles clicks on the select-all spinner's dropdown rows. The row's tag, set by
 * SelectionSpinnerAdapter.getDropDownView to a string resource id, picks select all or deselect
 * all on the adapter's callbacks. onSelectionUpdated is then called so the popup can close.
 */
package com.dropbox.carousel.widget;

import android.view.View;

import com.dropbox.carousel.R;

class SpinnerItemClickListener implements View.OnClickListener
{
    final SelectionSpinnerAdapter adapter;

    SpinnerItemClickListener(SelectionSpinnerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that arrive before setListener has been called are ignored.
        if (adapter.listener == null)
            return;

        int viewId = (Integer)v.getTag();
        switch (viewId)
        {
            case R.string.selection_spinner_deselect_all:
                adapter.listener.onDeselectAll();
                break;
            case R.string.selection_spinner_select_all:
                adapter.listener.onSelectAll();
                break;
            default:
                throw new IllegalStateException("Unknown operation: " + viewId);
        }
        // Notify listener to dismiss the popup.
        adapter.listener.onSelectionUpdated();
    }
}

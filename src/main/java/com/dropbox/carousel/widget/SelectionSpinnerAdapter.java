/*
 * Supplies the action-mode spinner. Its closed view shows how many items are selected. Its
 * dropdown lists Select All, Deselect All or both, depending on how many of the model's items are
 * selected. The adapter subscribes to the model at construction through SpinnerSelectionListener,
 * which calls notifyDataSetChanged on each selection change. Dropdown rows are tagged with their
 * label's string resource id and share one SpinnerItemClickListener, which routes that tag to the
 * callbacks given to setListener.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;

public class SelectionSpinnerAdapter extends BaseAdapter
{
    private final Context context;
    private final SelectionModel selectionModel;
    /**
     * One instance serves every dropdown row. It reads listener from this adapter at click time,
     * so setListener may be called after rows are bound.
     */
    private final View.OnClickListener itemClickListener = new SpinnerItemClickListener(this);
    /**
     * Package-private because SpinnerItemClickListener reads it; while null, row clicks do
     * nothing.
     */
    SelectAllSpinnerCallbacks listener;

    // Cache strings.
    private final String selectAllLabel;
    private final String deselectAllLabel;

    private final SelectionListener selectionListener = new SpinnerSelectionListener(this);

    public SelectionSpinnerAdapter(Context context, SelectionModel selectionModel)
    {
        this.context = context;
        this.selectionModel = selectionModel;
        // Registering here means the dropdown refreshes on every selection change, even before
        // setListener is called.
        this.selectionModel.addListener(selectionListener);

        selectAllLabel = this.context.getString(R.string.selection_spinner_select_all);
        deselectAllLabel = this.context.getString(R.string.selection_spinner_deselect_all);
    }

    public void setListener(SelectAllSpinnerCallbacks listener)
    {
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        // When no items are selected, show only "select all".
        // When all items are selected, show only "deselect all".
        // When some, but not all items are selected, show both.
        int totalItems = selectionModel.totalCount();
        int selectedItems = selectionModel.selectedCount();
        // Example: with 10 items, 0 selected gives 1 row (Select All), 10 selected gives 1 row
        // (Deselect All) and 4 selected gives 2. An empty model (0 of 0) gives 1 row, labelled
        // Select All because getItemLabel checks for zero first.
        return selectedItems == 0 || selectedItems == totalItems? 1 : 2;
    }

    @Override
    public Object getItem(int position)
    {
        return getItemLabel(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is derived from the label text, not the position, so it follows getItemLabel's
        // ordering; the int resource id is widened to long.
        String itemText = getItemLabel(position);
        if (itemText.equals(selectAllLabel))
            return R.string.selection_spinner_select_all;
        else if (itemText.equals(deselectAllLabel))
            return R.string.selection_spinner_deselect_all;
        else
            return -1;
    }

    // We don't care about the position when showing the label.
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView view = (TextView) convertView;
        if (view == null)
        {
            view = (TextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent, false);
            // setTextSize uses scaled pixels by default; the size is set only on inflation, since
            // recycled views keep it.
            view.setTextSize(18);
        }
        // Position is ignored here: 0 selected shows the none-selected string, and 3 selected
        // shows the some-selected plural with quantity 3.
        int selectedItems = selectionModel.selectedCount();
        String selectionTitleText;
        if (selectedItems == 0)
            selectionTitleText = context.getString(R.string.selection_mode_title_none_selected);
        else
            selectionTitleText =
                    context.getResources().getQuantityString(R.plurals.selection_mode_title_some_selected,
                            selectedItems, selectedItems);
        view.setText(selectionTitleText);
        return view;
    }

    // The dropdown also uses the same layout.
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView view = (TextView) convertView;
        if (view == null)
        {
            view = (TextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent, false);
            view.setTextSize(18);
        }

        view.setText(getItemLabel(position));
        // The tag holds the label's string resource id narrowed back to int;
        // SpinnerItemClickListener switches on it. The listener is set on every bind because
        // recycled rows may come back at another position.
        view.setTag((int) getItemId(position));
        view.setOnClickListener(itemClickListener);
        return view;
    }

    private String getItemLabel(int position)
    {
        String itemLabel;

        // When no items are selected, the label is "Select All".
        // When all items are selected, "Deselect All".
        // When some, but not all items are selected, the first is "Deselect All",
        // and the second "Select All".
        int totalItems = selectionModel.totalCount();
        int selectedItems = selectionModel.selectedCount();
        // With none selected, every position gets Select All; with all selected, every position
        // gets Deselect All. Only a partial selection looks at the position, putting Deselect All
        // at 0 and Select All at 1.
        if (selectedItems == 0)
            itemLabel = selectAllLabel;
        else if (selectedItems == totalItems)
            itemLabel = deselectAllLabel;
        else
        {
            switch (position)
            {
                case 0:
                    itemLabel = deselectAllLabel;
                    break;
                case 1:
                    itemLabel = selectAllLabel;
                    break;
                default:
                    // Reached only for a position of 2 or more during a partial selection, which
                    // getCount's value of 2 does not ask for.
                    throw new IndexOutOfBoundsException("Max position: 1, but got: " + position);
            }
        }
        return itemLabel;
    }
}

package com.dropbox.carousel.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.widget.ViewCreationAdapter;

import java.util.List;

/**
 * Base adapter for a list view backed by a list of items.  Subclasses create the item view
 * when no recycled view is available and bind the item view according to its data.
 */
public abstract class ItemListAdapter<T> extends ViewCreationAdapter {
    protected final Context context;

    protected List items;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public boolean isEmpty() {
        // With no list this reports not empty, so the empty view stays hidden until a list is set,
        // even an empty one.
        return (items != null) ? super.isEmpty() : false;
    }

    @Override
    public Object getItem(int position) {
        // Null when no list is set. Otherwise an out-of-range position throws, as List.get does.
        return (items != null) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // The item is fetched first so createItemView can pick a layout from it.
        Object item = getItem(position);
        convertView = (convertView != null)
                ? convertView
                : createItemView((T) item, parent);
        // Recycled views are rebound too, so bindItem must set every field.
        bindItem(position, (T) item, convertView);
        return convertView;
    }

    /**
     * Create the view for this item type.
     *
     * @param item the item for this view
     * @param parent the parent for this view
     * @return the view for this item type, ready to be bound
     */
    protected abstract View createItemView(T item, ViewGroup parent);

    /**
     * Populate the view with the given item data.
     *
     * @param position the position of the item in the list
     * @param item the item from which to create the view
     * @param convertView the view to bind
     */
    protected abstract void bindItem(int position, T item, View convertView);

    public void setItems(List items) {
        // The list is kept by reference, not copied. Later changes to it are shown only after
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }
}

package com.dropbox.carousel.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter that allows a {@link ViewCreatedCallback} to be attached that is
 * called when a newly inflated view is generated.
 */
public abstract class ViewCreationAdapter extends BaseAdapter {

    private ViewCreatedCallback callback;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = createView(position, convertView, parent);

        // if we created a view, notify our callback
        if (view != convertView && callback != null) {
            callback.onViewCreated(view);
        }

        return view;
    }

    /**
     * Provided by derived classes to actually create the view.
     */
    protected abstract View createView(int position, View convertView, ViewGroup parent);

    public void setCallback(ViewCreatedCallback callback) {
        // One callback at a time; null turns off notification.
        this.callback = callback;
    }
}

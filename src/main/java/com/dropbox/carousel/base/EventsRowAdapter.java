/*
 * Binds an events row model to a list widget. setRows swaps in a model and notifies observers, and
 * getCount reads its size. createView reuses or builds a row view and always has the subclass bind
 * it. getItem hands out EventItem handles that read type, photos and sort key from whichever model
 * is current.
 */
package com.dropbox.carousel.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.widget.ViewCreationAdapter;
import com.dropbox.sync.android.EventsRowBasedVM;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public abstract class EventsRowAdapter extends ViewCreationAdapter {
    protected EventsRowBasedVM rows;
    protected final Context context;

    public EventsRowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // No model yet counts as zero rows. An AuthException from the model also gives zero, while DbxException is
        // rethrown unchecked.
        if (rows == null) {
            return 0;
        }
        try {
            return rows.getCount();
        } catch (AuthException e) {
            return 0;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    // used for showing the empty view
    @Override
    public boolean isEmpty() {
        // Non-empty while no model is set, so the empty view stays hidden until rows arrive.
        if (rows == null) {
            return false;
        }
        return super.isEmpty();
    }

    @Override
    public Object getItem(int position) {
        // A new handle is made on each call and holds this adapter, not a copy of the row data.
        return new EventItem(this, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // bindRow also runs for recycled views, so it must reset whatever a previous row set.
        convertView = (convertView != null) ? convertView : createRowView(position);
        bindRow(position, convertView);
        return convertView;
    }

    public void setRows(EventsRowBasedVM rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    protected abstract View createRowView(int position);

    protected abstract void bindRow(int position, View convertView);
}

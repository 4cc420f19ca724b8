/*
 * Adapts a row-based album view model to a list widget. setRows stores the model and notifies
 * observers, and getCount reads the row count from it. createView reuses a recycled view or asks
 * the subclass for a new one, then has the subclass bind it. Items are small AlbumItem handles
 * holding this adapter and a position, so they read from whichever model is current when queried.
 */
package com.dropbox.carousel.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.widget.ViewCreationAdapter;
import com.dropbox.sync.android.AlbumRowBasedVM;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public abstract class AlbumRowAdapter extends ViewCreationAdapter {
    protected AlbumRowBasedVM rows;
    protected final Context context;

    public AlbumRowAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        // Recycled views skip createRowView, but bindRow runs in both cases, so it must overwrite
        // anything an earlier row left in the view.
        convertView = (convertView != null) ? convertView : createRowView(position);
        bindRow(position, convertView);
        return convertView;
    }

    protected abstract View createRowView(int position);

    protected abstract void bindRow(int position, View convertView);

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
        // With no model yet, the adapter reports non-empty so the empty view stays hidden until
        // rows arrive; once a model is set, the superclass decides.
        return (rows == null) ? false : super.isEmpty();
    }

    @Override
    public Object getItem(int position) {
        // A new handle is built on each call; it reads rows through this adapter, so it sees a
        // model set later by setRows.
        return new AlbumItem(this, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setRows(AlbumRowBasedVM rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }
}

/*
 * Lays out a hidden-photos snapshot as a grid: getCount turns the snapshot's item count into a
 * number of rows holding up to columns items each. setSnapshot swaps the snapshot and notifies
 * observers. createView reuses or builds a row view and has the subclass bind that row.
 */
package com.dropbox.carousel.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.widget.ViewCreationAdapter;
import com.dropbox.sync.android.HiddenPhotosModelSnapshot;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public abstract class HiddenPhotosRowAdapter extends ViewCreationAdapter {
    protected HiddenPhotosModelSnapshot snapshot;
    protected final Context context;
    /**
     * Items per row; it must be nonzero, since getCount divides by it.
     */
    protected final int columns;

    public HiddenPhotosRowAdapter(Context context, int columns) {
        this.context = context;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        if (snapshot == null) {
            // With no snapshot, getCount reports 0 rows, while isEmpty still reports non-empty.
            return 0;
        }
        int count = 0;
        try {
            // An AuthException failure leaves count at 0, giving zero rows; DbxException is rethrown unchecked.
            count = snapshot.getCount();
        } catch (AuthException e) {

        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // For row model, round up the row count.
        if (count % columns == 0) {
            count /= columns;
        } else {
            count = (count / columns) + 1;
        }
        return count;
    }

    // used for showing the empty view
    @Override
    public boolean isEmpty() {
        if (snapshot == null) {
            // Non-empty while no snapshot is set, so the empty view stays hidden until data
            // arrives.
            return false;
        }
        return super.isEmpty();
    }

    @Override
    public Object getItem(int position) {
        // Rows have no item object; subclasses read the snapshot themselves in bindRow.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        convertView = (convertView != null) ? convertView : createRowView(position);
        bindRow(position, convertView);
        return convertView;
    }

    public void setSnapshot(HiddenPhotosModelSnapshot snapshot) {
        this.snapshot = snapshot;
        notifyDataSetChanged();
    }

    protected abstract View createRowView(int position);

    protected abstract void bindRow(int position, View convertView);
}

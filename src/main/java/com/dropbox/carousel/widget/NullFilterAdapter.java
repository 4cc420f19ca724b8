package com.dropbox.carousel.widget;

import android.content.Context;
import android.widget.Filter;

/**
 * Adapter for the contacts selector text view that doesn't do any filtering.
 */
class NullFilterAdapter extends com.android.ex.chips.a {

    public NullFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        // No Filter is supplied, so typing triggers no filtering through this adapter.
        return null;
    }
}

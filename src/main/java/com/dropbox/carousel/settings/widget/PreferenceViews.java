package com.dropbox.carousel.settings.widget;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.dropbox.carousel.R;

/*
 * Convenience functions for manipulating Carousel preference views.
 */
public final class PreferenceViews {
    /**
     * Applies horizontal padding to the supplied view.
     *
     * @param resources the resources object to use.
     * @param v the view to apply padding to.
     */
    public static void applyHorizontalPadding(Resources resources, View v) {
        // getDimension returns pixels as a float, and the casts truncate it, so 16.7 becomes 16.
        // Top and bottom padding are set to 0, which replaces any padding already there.
        final float margin = resources.getDimension(R.dimen.preference_padding);
        v.setPadding((int)margin, 0, (int)margin, 0);
    }

    /**
     * Modifies the {@link TextView} used for titles to have an alternative line count.
     * This allows for multi-line titles.
     *
     * @param view the view hierarchy containing a title.
     */
    public static void allowMultiLineTitle(View view) {
        final TextView titleView = (TextView)view.findViewById(android.R.id.title);
        // A hierarchy without the standard title id is left as it is.
        if (titleView != null) {
            titleView.setSingleLine(false);
        }
    }
}

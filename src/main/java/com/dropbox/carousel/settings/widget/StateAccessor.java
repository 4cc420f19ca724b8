/*
 * Gives one uniform access to a media type's widgets, total-count plural resource, counts and
 * active flag.
 */
package com.dropbox.carousel.settings.widget;

import android.widget.ImageView;
import android.widget.TextView;

interface StateAccessor {
    TextView getTitleView();
    TextView getCountView();
    ImageView getIconView();

    int getTotalStringResId();
    int getTotalCount();
    int getRemainingUploads();
    int getForcedUploads();
    boolean isActive();
}

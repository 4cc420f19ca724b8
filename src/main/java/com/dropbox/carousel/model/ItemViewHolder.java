/*
 * Plain holder for one item's caption text view and thumbnail image view.
 */
package com.dropbox.carousel.model;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView caption;
    ImageView thumbnail;
}

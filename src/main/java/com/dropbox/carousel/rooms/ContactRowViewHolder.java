/*
 * Holds the views of one contact row, looked up once when the holder is created so that binding
 * can set them directly. The inflated layout must contain each id with a view of the cast type, or
 * the cast fails.
 */
package com.dropbox.carousel.rooms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.ContactPhotoView;

public class ContactRowViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    public final ContactPhotoView photoView;
    public final TextView nameView;
    public final TextView detailView;
    public final ImageView badgeView;
    /**
     * ContactListAdapter hides this divider in every row it creates.
     */
    public final View dividerView;

    public ContactRowViewHolder(View itemView) {
        super(itemView);
        photoView = (ContactPhotoView) itemView.findViewById(R.id.contact_photo);
        nameView = (TextView) itemView.findViewById(R.id.contact_name);
        detailView = (TextView) itemView.findViewById(R.id.contact_vector);
        badgeView = (ImageView) itemView.findViewById(R.id.carousel_badge);
        dividerView = itemView.findViewById(R.id.contact_row_bottom_divider);
    }
}

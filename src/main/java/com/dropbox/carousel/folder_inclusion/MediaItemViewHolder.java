/*
 * Looks up the thumbnail, video overlay and video indicator once per inflated media row.
 * onBindViewHolder can then load the image and toggle video visibility without searching the view
 * tree on every bind.
 */
package com.dropbox.carousel.folder_inclusion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dropbox.carousel.R;

class MediaItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public View videoOverlay;
    public ImageView videoIndicator;

    public MediaItemViewHolder(View itemView) {
        super(itemView);

        thumbnail = (ImageView)itemView.findViewById(R.id.image_view);
        videoOverlay = itemView.findViewById(R.id.video_overlay);
        videoIndicator = (ImageView) itemView.findViewById(R.id.video_indicator);
    }
}

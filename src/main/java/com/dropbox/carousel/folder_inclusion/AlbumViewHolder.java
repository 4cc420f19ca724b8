package com.dropbox.carousel.folder_inclusion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.R;

/**
 * Last cell of a folder's preview: a thumbnail with the count of items not shown; tapping it
 * opens the whole folder.
 */
class AlbumViewHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;
    final TextView countText;
    final View expandView;

    AlbumViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
        countText = (TextView) itemView.findViewById(R.id.more_count);
        expandView = itemView;
    }
}

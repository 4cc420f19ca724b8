/*
 * Holds the views of one folder row and the per-row state that FolderCheckboxListener needs: the
 * bound FolderItem and the running hint animation.
 */
package com.dropbox.carousel.folder_inclusion;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.R;

/**
 * Row of a folder: icon, name, backup checkbox and the short added/removed hint.
 */
class FolderViewHolder extends RecyclerView.ViewHolder {
    final ImageView groupIcon;
    final TextView folderName;
    final CheckBox checkBox;
    final TextView hint;
    /**
     * Set at bind. The checkbox listener reads its path and sets its checked state.
     */
    FolderItem item;
    /**
     * Null until the first toggle, then replaced, not cleared, by each new hint animation.
     */
    Animator animator;

    FolderViewHolder(View itemView) {
        super(itemView);
        groupIcon = (ImageView) itemView.findViewById(R.id.folder_icon);
        folderName = (TextView) itemView.findViewById(R.id.folder_name);
        checkBox = (CheckBox) itemView.findViewById(R.id.folder_checkbox);
        hint = (TextView) itemView.findViewById(R.id.folder_hint);
    }
}

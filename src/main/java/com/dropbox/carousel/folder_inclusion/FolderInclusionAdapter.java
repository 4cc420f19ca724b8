/*
 * Backs a RecyclerView of folder-inclusion rows whose item objects choose their own view type: 1
 * is a media thumbnail, 2 a checkable folder or camera group, and 3 an expandable album tile.
 * Binding casts each item to the class matching its type, so getType and the item class must
 * agree. One click listener and one checkbox listener are shared by all rows. Those listeners read
 * the package-private context and callback fields to reach the caller's PathSelectListener and
 * CheckChangeListener.
 */
package com.dropbox.carousel.folder_inclusion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.util.Preconditions;

import com.dropbox.carousel.R;

import java.util.List;

public class FolderInclusionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Context context;
    /**
     * Null until setItems is called; getItemCount then reports 0, so the RecyclerView requests no
     * rows.
     */
    private List<? extends FolderInclusionItem> items;
    private final ThumbnailLoader thumbnailLoader;
    private final View.OnClickListener clickListener = new FolderClickListener(this);
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new FolderCheckboxListener(this);

    PathSelectListener folderClickListener;
    CheckChangeListener checkListener;

    public FolderInclusionAdapter(Context context, ThumbnailLoader thumbnailLoader) {
        this.context = context;
        this.thumbnailLoader = thumbnailLoader;
    }

    public void setItems(List<? extends FolderInclusionItem> items) {
        this.items = items;
        // The whole list is replaced, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public FolderInclusionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each case pairs a layout with the holder that looks up its child views; an unknown type
        // fails fast.
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.folder_inclusion_media_item, parent, false);
                holder = new MediaItemViewHolder(v);
                break;
            }
            case 2: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.folder_inclusion_group_item, parent, false);
                holder = new FolderViewHolder(v);
                break;
            }
            case 3:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.folder_inclusion_expandable_media_item, parent, false);
                holder = new AlbumViewHolder(v);
                break;
            default:
                throw Preconditions.fail("Unrecognized view type");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1: {
                MediaItemViewHolder mediaViewHolder = (MediaItemViewHolder) holder;
                MediaItem item = (MediaItem) items.get(position);
                // Videos show both the overlay and the indicator. Other items set them INVISIBLE,
                // which also clears values left over from a recycled video row.
                thumbnailLoader.loadThumbnail(item, mediaViewHolder.thumbnail);
                if (item.isVideo()) {
                    mediaViewHolder.videoOverlay.setVisibility(View.VISIBLE);
                    mediaViewHolder.videoIndicator.setVisibility(View.VISIBLE);
                } else {
                    mediaViewHolder.videoOverlay.setVisibility(View.INVISIBLE);
                    mediaViewHolder.videoIndicator.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 3: {
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                BlurredMediaItem item = (BlurredMediaItem) items.get(position);
                thumbnailLoader.loadThumbnail(item, albumViewHolder.imageView);
                // The count text shows the item's blur radius as a number.
                albumViewHolder.countText.setText(String.valueOf(item.getBlurRadius()));
                // FolderClickListener reads this path tag and passes it to the PathSelectListener.
                albumViewHolder.expandView.setTag(item.getPath());
                albumViewHolder.expandView.setOnClickListener(clickListener);
                break;
            }
            case 2: {
                FolderViewHolder groupHolder = (FolderViewHolder) holder;
                FolderItem groupItem = (FolderItem) items.get(position);
                groupHolder.folderName.setText(groupItem.getName());
                groupHolder.item = groupItem;
                // FolderCheckboxListener recovers the holder from this tag, and through the holder
                // it reaches the item and the hint.
                groupHolder.checkBox.setTag(groupHolder);
                // Detaching the listener before setChecked stops the bind itself, or a recycled
                // row's old state, from firing a toggle callback and a hint animation.
                groupHolder.checkBox.setOnCheckedChangeListener(null);
                groupHolder.checkBox.setChecked(groupItem.isChecked());
                groupHolder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
                switch (groupItem.getFolderType()) {
                    case FOLDER:
                        groupHolder.groupIcon.setImageResource(R.drawable.ic_folder_black_24dp);
                        groupHolder.groupIcon.setContentDescription(
                                context.getString(R.string.group_folder_icon));
                        break;
                    case CAMERA:
                        groupHolder.groupIcon.setImageResource(R.drawable.ic_camera_alt_black_24dp);
                        // Only the folder icon gets a spoken description; the camera icon clears
                        // any description left by a recycled folder row.
                        groupHolder.groupIcon.setContentDescription(null);
                        break;
                    default:
                        throw Preconditions.fail("Unrecognized group type");
                }
                break;
            }
            default:
                throw Preconditions.fail("Unrecognized view type");
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // the item decides its view type
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public void setFolderClickListener(PathSelectListener folderClickListener) {
        this.folderClickListener = folderClickListener;
    }

    public void setCheckListener(CheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

}

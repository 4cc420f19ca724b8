/*
 * Builds and fills list rows for two kinds of item: album rows with a name, a details line and a
 * cover thumbnail, and header rows with a title. createView inflates the layout for the item's
 * type and stores a holder in the view's tag. bindView later reads that holder back and fills it,
 * so a view must be bound to the same item type it was created for. The recycled flag is passed
 * into every cover bind. Any other item type throws a RuntimeException.
 */
package com.dropbox.carousel.albums;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.carousel.interaction.ThumbnailBitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.carousel.interaction.BitmapCanvasPool;
import com.dropbox.carousel.R;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.RecyclableLinearLayout;
import com.dropbox.carousel.widget.ThumbSize;
import com.dropbox.sync.android.DbxPhotoItem;

/**
 * AlbumListRowBinder knows how to construct and bind views for items in
 * an AlbumList
 *
 */
class AlbumListRowBinder {

    private final Context context;
    private final ThumbnailView albumModel;
    /**
     * Passed as the last argument of each PhotoView.bind call; changed only by setRecycled and
     * clearRecycled.
     */
    private boolean recycled = false;

    AlbumListRowBinder(Context context,
            ThumbnailView theAlbumModel) {
        this.context = context;
        this.albumModel = theAlbumModel;
    }

    public View createView(AlbumListItem item,
            LayoutInflater layoutInflater,
            ViewGroup viewGroup) {
        View result = null;
        if (item instanceof AlbumItem) {
            result = createAlbumRow(layoutInflater, viewGroup);
        } else if (item instanceof HeaderItem) {
            result = createHeaderRow(layoutInflater, viewGroup);
        } else {
            // A null item also lands here and throws NullPointerException from getClass instead.
            throw new RuntimeException("Unknown type of list item: "
                    + item.getClass().getName());
        }
        return result;
    }

    public void bindView(AlbumListItem item, View view) {
        if (item instanceof AlbumItem) {
            bindAlbumRow((AlbumItem)item, view);
        } else if (item instanceof HeaderItem) {
            bindHeaderRow((HeaderItem)item, view);
        } else {
            throw new RuntimeException("Unknown type of list item: "
                    + item.getClass().getName());
        }
    }

    public View createAlbumRow(LayoutInflater inflater, ViewGroup container) {
        RecyclableLinearLayout layout =
                (RecyclableLinearLayout) inflater.inflate(R.layout.album_list_album_row, container, false);

        // Initialize ViewHolder
        TextView nameView = (TextView) layout.findViewById(R.id.album_name);
        TextView detailsView = (TextView) layout.findViewById(R.id.album_details);
        FrameLayout coverHost = (FrameLayout) layout.findViewById(R.id.album_cover_photo_container);
        // One PhotoView per row, created in code at small thumbnail size; it neither takes focus
        // nor handles clicks itself.
        PhotoView photoView = new PhotoView(inflater.getContext(), ThumbSize.SMALL, null, null);
        photoView.setFocusable(false);
        photoView.setClickable(false);
        // Add photo view at the bottom of the stack
        coverHost.addView(photoView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // make sure the photo is recycled
        layout.addRecyclable(photoView);

        // The holder caches the looked-up views, so bindAlbumRow needs no findViewById calls.
        AlbumRowHolder holder = new AlbumRowHolder(nameView, detailsView, photoView, coverHost);
        // Add holder to the layout
        layout.setTag(holder);

        return layout;
    }

    public void bindAlbumRow(AlbumItem item, View view) {
        // The tag is an AlbumRowHolder only on views from createAlbumRow; a header row view passed
        // here throws ClassCastException.
        AlbumRowHolder holder = (AlbumRowHolder) view.getTag();

        holder.nameView.setText(item.getAlbum().getName());

        // Highlighted albums are shown in bold and with a different color
        boolean isBold = item.getAlbum().hasUnreadPosts();
        int typeFace = isBold ? Typeface.BOLD : Typeface.NORMAL;
        holder.nameView.setTypeface(null, typeFace);
        holder.detailsView.setTypeface(null, typeFace);

        // Only the details text changes color; for example, an album with unread posts gets
        // primary_color, and one without gets sub_text.
        int textColor = isBold ? R.color.primary_color : R.color.sub_text;
        holder.detailsView.setTextColor(context.getResources().getColor(textColor));

        Long coverId = item.getAlbum().getCoverLuid();
        // A null or -1 cover id means there is no cover. The boxed Long is unboxed for the -1L
        // comparison only after the null check. Example: coverId -1 shows the albums_empty
        // background and hides the photo view.
        if (coverId != null && coverId != -1L) {
            // Clears any empty-album background the reused row may still carry from an earlier
            // bind.
            holder.coverContainer.setBackgroundResource(0);
            holder.photoView.setVisibility(View.VISIBLE);
            // bind the view
            holder.photoView.bind(albumModel,
                    DbxPhotoItem.getFakePhotoItem(coverId, null),
                    BitmapCanvasPool.getInstance(),
                    ThumbnailBitmapPool.getSmallPool(),
                    ThumbnailBitmapPool.getLargePool(),
                    ThumbnailBitmaps.sharedOptions(), 0, this.recycled);
        } else {
            holder.coverContainer.setBackgroundResource(R.drawable.albums_empty);
            // hide photo view
            holder.photoView.setVisibility(View.GONE);
        }

        // Show details text if it exists, gone otherwise
        String details = item.getAlbum().getUpdateTimestamp();
        // Visibility is set in both branches because a reused row may have had the other state.
        if (details != null) {
            holder.detailsView.setVisibility(View.VISIBLE);
            holder.detailsView.setText(details);
        } else {
            holder.detailsView.setVisibility(View.GONE);
        }
    }

    public View createHeaderRow(LayoutInflater inflater, ViewGroup container) {
        // Header rows keep a smaller holder with only the title view.
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.album_list_header_row, container, false);

        // Initialize ViewHolder
        TextView titleView = (TextView) layout.findViewById(R.id.album_list_header_title);

        AlbumHeaderViewHolder holder = new AlbumHeaderViewHolder(titleView);
        // Add holder to the layout
        layout.setTag(holder);

        return layout;
    }

    public void bindHeaderRow(HeaderItem item, View view) {
        // As with album rows, this cast requires a view created by createHeaderRow.
        AlbumHeaderViewHolder holder = (AlbumHeaderViewHolder) view.getTag();

        Resources resources = view.getResources();
        AlbumHeaderType headerType = item.getHeaderType();
        // The title is resolved from the header type's string resource on every bind, using the
        // view's own resources.
        String title = resources.getString(headerType.getTitleResId());
        holder.titleView.setText(title);
    }

    /**
     * Affects only binds made after this call; rows that are already bound keep the flag they were
     * given.
     */
    public void setRecycled() {
        this.recycled = true;
    }


    public void clearRecycled() {
        this.recycled = false;
    }
}

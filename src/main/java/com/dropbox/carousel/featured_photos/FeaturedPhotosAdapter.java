/*
 * Builds and fills list rows for featured photos, with one layout per FeaturedPhotosItem type:
 * photo rows, event headers, section headers and section footers. createView inflates the layout
 * for an item's type and stores a holder in the view's tag. bindView reads that tag back and sets
 * the text, photo and listener state for the item at a position. getItemViewType returns the
 * type's ordinal, so a recycled view that reaches bindView carries the holder kind its case
 * expects. Clicks on shares and footers go to listeners owned by each row, not to the adapter.
 */
package com.dropbox.carousel.featured_photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.GridLayoutHelper;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.util.Preconditions;
import app.util.StringUtils;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.ItemListAdapter;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.RecyclableFrameLayout;
import com.dropbox.carousel.widget.RecyclableLinearLayout;
import com.dropbox.carousel.widget.ThumbSize;
import com.dropbox.sync.android.DbxCollectionsManager;

import java.util.Locale;

/**
 * Items come from the inherited items list as FeaturedPhotosItem objects, and every cast below
 * assumes nothing else was put there.
 */
public class FeaturedPhotosAdapter extends ItemListAdapter {

	private Context context;
	
	private final ThumbnailView thumbnailSource;
	private DbxCollectionsManager collectionsManager;
	/**
	 * Width in pixels given to each photo, fixed once at construction.
	 */
	private int photoWidth;
	
	private PhotoItemListener photoListener;
	/**
	 * Package-private so each ShareClickListener can read it at click time. It may be null, and
	 * that listener checks for it.
	 */
	PhotoActionListener actionListener;
	
	public FeaturedPhotosAdapter(Context activity, DbxCollectionsManager collectionsManager, ThumbnailView thumbnailSource, PhotoItemListener photoListener, PhotoActionListener actionListener) {
		super(activity);
		
		this.context = activity;
		this.collectionsManager = collectionsManager;
		this.thumbnailSource = thumbnailSource;
		this.photoListener = photoListener;
		
		int sidebarWidth = context.getResources().getDimensionPixelSize(R.dimen.featured_photos_sidebar_width);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.featured_photos_photo_row_right_padding);
		// Example: if getScreenMinSize returns 1080, a 120 px sidebar and 16 px of padding leave
		// 944 px.
		photoWidth = ViewUtils.getScreenMinSize(context) - sidebarWidth - padding;
		
		this.actionListener = actionListener;
	}
	
	@Override
	public View createItemView(Object object, ViewGroup parent) {
		return createView((FeaturedPhotosItem)object, parent);
	}
	@Override
	public void bindItem(int position, Object object, View view) {
		bindView(position, (FeaturedPhotosItem)object, view);
	}
	@Override
	public int getViewTypeCount() {
		// One view type per enum constant, which matches the ordinal values returned by
		// getItemViewType.
		return FeaturedPhotosItemType.values().length;
	}
	@Override
	public int getItemViewType(int position) {
	    // items must be set before the list asks for view types. A null list fails here rather
	    // than returning a sentinel type.
	    Preconditions.checkNotNull(items, "We used to return -1 when items is null, but shouldn't be asked when we have no data, right?");
	    return ((FeaturedPhotosItem)items.get(position)).getType().ordinal();
	}
	
	
	public View createView(FeaturedPhotosItem item, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;
		switch (item.getType()) {
			case PHOTO: {
				// Inflated with attachToRoot false so that the list, not the inflater, adds the
				// row to parent.
				RecyclableLinearLayout photoRowView = (RecyclableLinearLayout)inflater.inflate(R.layout.featured_photos_photo_row, parent, false);
				RecyclableFrameLayout photoContainerView = (RecyclableFrameLayout) photoRowView.findViewById(R.id.photo_container);
				PhotoView photoView = new PhotoView(context, ThumbSize.FULL_WIDTH, null, null);
				photoView.setDelegate(photoListener);
				photoView.setDepressable(true);
				// The photo is both a child of the container and registered as its recyclable, and
				// the container is then registered on the row, forming a row, container, photo
				// chain.
				photoContainerView.addView(photoView);
				photoContainerView.addRecyclable(photoView);
				
		        GridLayoutHelper.layoutGrid(photoContainerView, photoWidth, 0);
				
				photoRowView.addRecyclable(photoContainerView);
				
				TextView dateView = (TextView) photoRowView.findViewById(R.id.date);
				
				View shareView = photoRowView.findViewById(R.id.share);
				// One listener per row, kept in the holder. bindView points it at the current
				// photo instead of attaching a new listener on each bind.
				ShareClickListener shareClickListener = new ShareClickListener(this);
				shareView.setOnClickListener(shareClickListener);
				
				photoRowView.setTag(new PhotoRowHolder(photoView, dateView, shareClickListener));
				
				view = photoRowView;
				break;
			}
			case EVENT_HEADER: {
			    TextView dateView;
	        	view = inflater.inflate(R.layout.featured_photos_event_header, parent, false);
				dateView = (TextView) view.findViewById(R.id.title);
				view.setTag(new EventHeaderHolder(dateView));
				break;
			}
			case SECTION_HEADER: {
			    TextView dateView;
			    TextView titleView;
	        	
				view = inflater.inflate(R.layout.featured_photos_section_header, parent, false);
				titleView = (TextView) view.findViewById(R.id.title);
				dateView = (TextView) view.findViewById(R.id.subtitle);
				view.setTag(new SectionHeaderHolder(titleView, dateView));
				break;
			}
			case SECTION_FOOTER: {
			    FooterClickListener clickListener;
				view = inflater.inflate(R.layout.featured_photos_section_footer, parent, false);
				
				// bindView sets the section on this listener each time the footer is rebound.
				clickListener = new FooterClickListener(this);
				view.setOnClickListener(clickListener);
				
				view.setTag(new SectionFooterHolder(clickListener));
				break;
			}
			// Reached for any item type that has no case above, so a new FeaturedPhotosItemType
			// needs a case here and in bindView.
			default: {
				throw new RuntimeException("Invalid item type: " + item.getType().name());
			}
		}
		
		return view;
	}
	

	/**
	 * view must have been created by createView for the same item type, because each case casts
	 * the tag to that type's holder. A mismatch throws ClassCastException.
	 */
	public void bindView(int position, FeaturedPhotosItem item, View view) {
		switch (item.getType()) {
			case SECTION_HEADER: {
				SectionHeaderHolder holder = (SectionHeaderHolder) view.getTag();
				
				// A missing title shows as empty text. The title is upper-cased with the device's
				// default locale, so locale-specific casing rules apply.
				holder.titleView.setText(StringUtils.nullToEmpty(item.getSectionTitle()).toUpperCase(Locale.getDefault()));
				holder.subtitleView.setText(StringUtils.nullToEmpty(item.getSectionSubtitle()));
				
				break;
			}
			case EVENT_HEADER: {
				EventHeaderHolder holder = (EventHeaderHolder) view.getTag();
				
				holder.titleView.setText(StringUtils.nullToEmpty(item.getEventTitle()));
				
				break;
			}
			case SECTION_FOOTER: {
				SectionFooterHolder holder = (SectionFooterHolder) view.getTag();
				
	            holder.footerClickListener.setSection(item.getSection());
				
				break;
			}
			case PHOTO: {
				PhotoRowHolder holder = (PhotoRowHolder) view.getTag();
	            
				holder.photoView.bind(
				    thumbnailSource,
                    item.getPhoto(),
                    BitmapCanvasPool.getInstance(),
                    ThumbnailBitmapPool.getSmallPool(),
                    ThumbnailBitmapPool.getLargePool(),
				    ThumbnailBitmaps.sharedOptions(),
                    0,
				    false);
				
	            holder.dateView.setText(StringUtils.nullToEmpty(item.getDate()));

	            // Repoints the row's share listener, so a tap on a recycled row acts on the photo
	            // now shown and not on the one bound before.
	            holder.shareClickListener.setPhoto(item.getPhoto());
	            break;
			}
			default: {
				throw new RuntimeException("Invalid item type: " + item.getType().name());
			}
		}
	
	}
	
	/**
	 * A linear scan that returns the index of the first PHOTO item whose photo id equals photoId,
	 * or -1 when none matches. Headers and footers are skipped before getPhoto is called. Example:
	 * items [section header, event header, photo with id 7] and photoId 7 give 2.
	 */
	public int positionOfPhoto(long photoId) {
	    for (int idx = 0; idx < items.size(); idx++) {
	        FeaturedPhotosItem listItem = (FeaturedPhotosItem)items.get(idx);
	        if (listItem.getType() == FeaturedPhotosItemType.PHOTO) {
	            if (listItem.getPhoto().getId() == photoId) {
	                return idx;
	            }
	        }
	    }
	    return -1;
	}
	
	/**
	 * parent must be a photo row built by createView. Its tag is cast to PhotoRowHolder, so any
	 * other row type throws ClassCastException.
	 */
	public PhotoView getPhotoView(ViewGroup parent) {
	    return ((PhotoRowHolder)parent.getTag()).photoView;
	}
}

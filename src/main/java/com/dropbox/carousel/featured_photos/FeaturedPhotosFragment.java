package com.dropbox.carousel.featured_photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.FlashbackEventsSnapshot;
import com.dropbox.sync.android.FlashbackIndexPath;
import com.dropbox.sync.android.IndexPath;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a snapshot either as a flat list of headers, photos and footers, or as one message or
 * loading panel, depending on the snapshot's state.
 */
public class FeaturedPhotosFragment extends BaseUserFragment {
	
	/**
	 * Package-visible so the forwarders can read it. It may be null, and every forwarder checks
	 * before calling it.
	 */
	FeaturedPhotosListener listener;
	
	private TextView emptyDescView;
	private View emptyView;
	private View emptyCtaView;
	private View loadingView;
	private CarouselListView listView;
	private FeaturedPhotosAdapter adapter;
	
	private DbxCollectionsManager collectionsManager;
	
	private FlashbackEventsSnapshot snapshot;

	private ThumbnailView thumbnailSource;
	
	private final PhotoItemListener photoViewListener = new FeaturedPhotosPhotoListener(this);
	
	private final PhotoActionListener actionListener = new PhotoActionForwarder(this);
	
	public static FeaturedPhotosFragment newInstance() {
		Bundle args = new Bundle();
		
        FeaturedPhotosFragment fragment = new FeaturedPhotosFragment();
        fragment.setArguments(args);
        
        return fragment;
	}

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        
        // The hosting activity must be a CarouselBaseUserActivity, or this cast throws.
        collectionsManager = ((CarouselBaseUserActivity)getActivity()).getCollectionsManager();

        // The adapter built in createView takes both fields set here.
        thumbnailSource = ThumbnailView.withLargeConfig("#FLASHBACK_THUMBNAIL_VIEW", collectionsManager);
    }
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.featured_photos_screen, container, false);
		
		listView = (CarouselListView) view.findViewById(R.id.featured_photos_list);
		adapter = new FeaturedPhotosAdapter(getActivity(), collectionsManager, thumbnailSource, photoViewListener, actionListener);
		
		listView.setAdapter(adapter);
		// snapshot is still null if none has arrived, which gives an empty list. One delivered
		// earlier is rendered here.
		adapter.setItems(buildItems(snapshot));
		
		emptyView = view.findViewById(R.id.featured_photos_empty);
		emptyDescView = (TextView) view.findViewById(R.id.featured_photos_empty_desc);
		emptyCtaView = view.findViewById(R.id.featured_photos_empty_cta);
		
		emptyCtaView.setOnClickListener(new SettingsClickListener(this));
		
		loadingView = view.findViewById(R.id.featured_photos_loading);
		
		// A snapshot delivered before the view existed selects its panel now.
		if (snapshot != null) {
			updateSnapshot(snapshot);
		}
		
		return view;
	}
	
	public CarouselListView getListView() {
		return listView;
	}
	
	public FeaturedPhotosAdapter getAdapter() {
		return adapter;
	}

    public void setListener(FeaturedPhotosListener listener) {
        this.listener = listener;
    }

	/**
	 * newSnapshot must not be null. Each state shows exactly one panel: message, loading or list.
	 * If AuthException is thrown, the current panel stays as it is.
	 */
	public void updateSnapshot(FlashbackEventsSnapshot newSnapshot) {
		this.snapshot = newSnapshot;

        // Without a view yet, createView applies the stored snapshot.
        if (loadingView == null) {
            return;
        }

        try {
            // Update the UI as appropriate based on the snapshot state
            switch (snapshot.state()) {
                case EMPTY: {
                    // The settings button appears only while the notifications pref is off.
                    boolean showCta = !collectionsManager.getCarouselClient().flashbackModel().getNotificationsEnabledPref();
                    showMessage(R.string.featured_photos_empty, showCta);
                    break;
                }
                case INITIAL_LOADING: {
                    showMessage(R.string.featured_photos_initial_load, false);
                    break;
                }
                case LOADED: {
                    List items = buildItems(snapshot);
                    // adapter is null until createView, which rebuilds the items from the
                    // stored snapshot.
                    if (adapter != null) {
                        adapter.setItems(items);
                    }
                    showList();
                    break;
                }
                case LOADING: {
                    showLoading();
                    break;
                }
                case ERROR: {
                    // if in the error state, always show the error message
                    showMessage(R.string.featured_photos_offline, false);
                    break;
                }
                // A state with no case here fails loudly instead of leaving the panels unchanged.
                default: {
                    throw new RuntimeException("Invalid state: " + snapshot.state().name());
                }
            }
        } catch (AuthException e) {
            // ignored
        } catch (DbxException dbxException) {
            throw new RuntimeException(dbxException);
        }
    }

	
	/**
	 * The three show methods each make one panel visible and hide the other two.
	 */
	private void showList() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
	
	private void showMessage(int messageId, boolean showCta) {
		emptyDescView.setText(messageId);
		// Set on every call, so an EMPTY call-to-action does not stay visible under a later
		// message.
		emptyCtaView.setVisibility(showCta ? View.VISIBLE : View.GONE);
		
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
	
	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	
	/**
	 * Flattens the snapshot. Each section gives a header, then each event's header followed by its
	 * photos, then a footer; -1 marks an index level that does not apply. Example: one section
	 * with events of 2 and 0 photos yields 6 items. If AuthException is thrown, the rows built so far are
	 * returned.
	 */
	private List buildItems(FlashbackEventsSnapshot snapshot) {
		List<FeaturedPhotosItem> items = new ArrayList<FeaturedPhotosItem>();
		
        // initially, the snapshot will be null
		if (snapshot == null) {
			return items;
		}
		
        try {
	        // The counts are read from the snapshot again on every iteration.
	        for (int sectionIdx = 0; sectionIdx < snapshot.getNumberOfSections(); sectionIdx++) {
	            // section header
	        	items.add(new FeaturedPhotosItem(FeaturedPhotosItemType.SECTION_HEADER, new FlashbackIndexPath(sectionIdx, -1, -1), snapshot));
	            // for each event
	            for (int eventIdx = 0; eventIdx < snapshot.getNumberOfEventsInSection(sectionIdx); eventIdx++) {
	                // event header
	            	items.add(new FeaturedPhotosItem(FeaturedPhotosItemType.EVENT_HEADER, new FlashbackIndexPath(sectionIdx, eventIdx, -1), snapshot));
	                // for each photo
	                for (int photoIdx = 0; photoIdx < snapshot.getNumberOfPhotosInEvent(new IndexPath(sectionIdx, eventIdx)); photoIdx++) {
	                	items.add(new FeaturedPhotosItem(FeaturedPhotosItemType.PHOTO, new FlashbackIndexPath(sectionIdx, eventIdx, photoIdx), snapshot));
	                }
	            }
	    
	            // footer
            	items.add(new FeaturedPhotosItem(FeaturedPhotosItemType.SECTION_FOOTER, new FlashbackIndexPath(sectionIdx, -1, -1), snapshot));
	        }
        } catch (AuthException e) {
            // ignored
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        
        return items;
	}
}

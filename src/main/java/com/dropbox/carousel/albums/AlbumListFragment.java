/*
 * Shows a scrolling list of albums or shared rooms, chosen by the source type stored in the
 * fragment arguments. The source type builds a dispatcher in onPreCreate. createView builds the
 * list, its empty view, a footer and the floating button. onPostCreate creates the thumbnail model
 * keyed by the dispatcher and attaches the adapter. While resumed, the fragment listens for source
 * changes; AlbumsDataListener posts each change to the handler, and refresh pulls fresh content
 * into the selection listener, the model, the adapter and the button's visibility.
 */
package com.dropbox.carousel.albums;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.carousel.widget.FooterItem;
import com.dropbox.carousel.widget.RangeListener;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.MetadataSnapshotClient;

public class AlbumListFragment extends BaseUserFragment {
    private static final String ARG_METADATA_SOURCE_FACTORY = "ARG_METADATA_SOURCE_FACTORY";
    private static final String ARG_EMPTY_VIEW_RES_ID = "ARG_EMPTY_VIEW_RES_ID";

    private CarouselListView listView;
    private CallbackDispatcher dataSource;
    AlbumSelectionListener changeListener;

    /**
     * Created with the fragment, so refresh work posted to it runs on the looper of the thread
     * that constructed the fragment.
     */
    final Handler handler = new Handler();
    AlbumListAdapter adapter;
    private View fab;

    /**
     * Built in onPostCreate and set to null in onFragmentDestroy; refresh checks for null so a
     * late refresh skips the model once it is torn down.
     */
    ThumbnailView model;

    private final AlbumChangeCallback sourceListener = new AlbumsDataListener(this);
    private final RangeListener newRowsListener = new SortKeyScrollListener(this);

    public static AlbumListFragment newAlbumsInstance() {
        return newInstance(AlbumSourceType.ALBUMS, R.layout.album_list_empty_view);
    }

    public static AlbumListFragment newRoomsInstance() {
        return newInstance(AlbumSourceType.ROOMS, R.layout.shared_album_list_empty_view);
    }

    /**
     * Pairs each source type with its own empty-state layout: albums use album_list_empty_view and
     * rooms use shared_album_list_empty_view.
     */
    private static AlbumListFragment newInstance(final AlbumSourceType photoSource,
                                                 final int emptyViewResId) {
        final Bundle args = new Bundle();
        args.putSerializable(ARG_METADATA_SOURCE_FACTORY, photoSource);
        args.putInt(ARG_EMPTY_VIEW_RES_ID, emptyViewResId);
        AlbumListFragment result = new AlbumListFragment();
        result.setArguments(args);
        return result;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // Only fragments built through newInstance have this argument; without it the cast yields
        // null and createDispatcher throws.
        AlbumSourceType type = (AlbumSourceType) getArguments().getSerializable(ARG_METADATA_SOURCE_FACTORY);
        dataSource = type.createDispatcher();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        Preconditions.checkNotNull(activity);
        final DbxCollectionsManager manager = (DbxCollectionsManager) Preconditions.checkNotNull(getCollectionsManager());

        // Needs the dispatcher from onPreCreate for the key, and listView must already be set by
        // createView before setAdapter runs.
        model = ThumbnailView.withDefaultConfig(dataSource.getKey(), manager);
        model.setup();

        adapter = new AlbumListAdapter(activity, model);
        listView.setAdapter(adapter);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout wrapper = (FrameLayout)inflater.inflate(R.layout.album_list_screen, container, false);

        listView = (CarouselListView) wrapper.findViewById(R.id.album_list);
        listView.setOnItemClickListener(new AlbumItemClickListener(this));
        listView.setOnScrollListener(new ScrollStateListener(this));
        listView.setNewRowsVisibleListener(newRowsListener);

        // getInt would return 0 for a missing key, so this check fails first rather than inflating
        // an invalid layout id.
        Preconditions.checkTrue(getArguments().containsKey(ARG_EMPTY_VIEW_RES_ID));
        View emptyView = inflater.inflate(getArguments().getInt(ARG_EMPTY_VIEW_RES_ID),
                wrapper, false);
        // The empty view is added to the wrapper, not the list, so it sits beside the list as a
        // sibling that can be shown in the list's place.
        wrapper.addView(emptyView);
        listView.setEmptyView(emptyView);

        // Add some space at the bottom for the fab button.
        View fabSpacingFooter = inflater.inflate(R.layout.fab_spacing_list_footer, listView, false);
        listView.addFooterView(fabSpacingFooter, new FooterItem(), false);

        View createList = wrapper.findViewById(R.id.album_list_empty_view_create_album_button);
        createList.setOnClickListener(new ListTopClickListener(this));

        fab = wrapper.findViewById(R.id.new_album_fab);
        fab.setOnClickListener(new CurrentPositionClickListener(this));

        return wrapper;
    }

    final int getItemCount() {
        // Throws rather than returning 0 when the dispatcher has no content yet.
        return ((AlbumList) Preconditions.checkNotNull(dataSource.createContent(this))).getCount();
    }

    @Override
    public void onResume() {
        super.onResume();

        Preconditions.checkNotNull(model);
        model.setVisible(true);

        // Subscribing before the refresh means a change that lands during the refresh still posts
        // another refresh afterwards.
        dataSource.addListener(sourceListener, this);
        if (adapter != null) adapter.pause();
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        Preconditions.checkNotNull(model);
        model.setVisible(false);

        dataSource.removeListener(sourceListener, this);
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();

        // Requires onPostCreate to have run; nulling the field afterwards keeps refresh from
        // touching a torn-down model.
        Preconditions.checkNotNull(model);
        model.teardown();
        model = null;
    }

    final void refresh() {
        Preconditions.noOp();

        AlbumList localSource = dataSource.createContent(this);
        // With no content nothing changes, and the button keeps its earlier visibility.
        if (localSource != null) {
            if (changeListener != null)
                changeListener.onSourceChanged(localSource);

            MetadataSnapshotClient sourceClient = localSource.getThumbMetadata();
            if ((model != null) && (sourceClient != null)) {
                model.swapDataClient(sourceClient);
            }
            // Relies on adapter and fab being set, which holds once onPostCreate and createView
            // have run.
            adapter.setItems(localSource.getPhotoItems());

            // The button shows only when there is at least one item, for example hidden at a count
            // of 0 and shown at 3.
            if (localSource.getCount() <= 0) {
                fab.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setChangeListener(final AlbumSelectionListener listener) {
        changeListener = listener;
    }
}

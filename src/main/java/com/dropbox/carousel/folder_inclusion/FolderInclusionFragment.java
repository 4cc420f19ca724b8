/*
 * Shows every folder in a three-column grid where folder rows span the full width, and lets the
 * user check folders for upload or open one. setDataSource must be called before the view is
 * created, because createView uses the source's thumbnail loader and registers the listener that
 * fills items and the adapter. Scrolling has two paths. A path passed through
 * newInstanceScrollingTo is resolved to a folder once data arrives. A position saved by
 * FolderSelectionListener is restored when the view is rebuilt.
 */
package com.dropbox.carousel.folder_inclusion;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.settings.SettingsActivity;

import java.util.List;

/**
 * A fragment that represents a list of folders, and lets a user select whether
 * or not to upload them.
 */
public class FolderInclusionFragment extends BaseUserFragment {

    private static final String TAG = FolderInclusionFragment.class.getSimpleName();

    /**
     * These fields are package-visible so the listener classes in this package can read and update
     * them.
     */
    FolderInclusionAdapter adapter;
    FolderDataSource dataSource;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    private static final String ARG_SCROLL_TO_FOLDER_WITH_PATH = "ARG_SCROLL_TO_FOLDER_WITH_PATH";

    /**
     * The current folder list. FolderInclusionListener replaces it on every data change, and
     * FolderSpanSizeLookup and indexOfFolder read it.
     */
    List<FolderInclusionItem> items;
    /**
     * Path to scroll to once a matching folder appears; it is cleared after the scroll happens.
     */
    String pendingScrollPath;
    /**
     * A value of -1 means no position is saved. FolderSelectionListener stores the first visible
     * position and its top offset before a folder is opened.
     */
    int pendingScrollIndex = -1;
    int pendingScrollOffset = -1;
    private final DataListener dataListener;
    private final PathSelectListener selectionListener;

    public FolderInclusionFragment() {
        // Each listener is created once per instance, so the object added in createView is the
        // same one removed in onDestroyFragmentView.
        dataListener = new FolderInclusionListener(this);
        selectionListener = new FolderSelectionListener(this);
    }

    public static FolderInclusionFragment newInstance() {
        return new FolderInclusionFragment();
    }

    public static FolderInclusionFragment newInstanceScrollingTo(String path) {
        Bundle args  = new Bundle();
        args.putString(ARG_SCROLL_TO_FOLDER_WITH_PATH, path);
        FolderInclusionFragment f = new FolderInclusionFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.folder_inclusion_fragment, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        getHostActivity().getSupportActionBar().setTitle(R.string.settings_folder_upload);

        // use a grid layout manager with three columns
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // Folder items span all three columns; media items take one.
        layoutManager.setSpanSizeLookup(new FolderSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        adapter = new FolderInclusionAdapter(getActivity(), dataSource.getItemSelector());


        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        Resources res = getResources();
        int padding = res.getDimensionPixelOffset(R.dimen.main_grid_view_padding);
        GridSpacingDecoration decoration = new GridSpacingDecoration(padding, 6, 3);
        recyclerView.addItemDecoration(decoration);
        adapter.setFolderClickListener(selectionListener);
        adapter.setCheckListener(new FolderCheckedListener(this));

        Bundle bundle = getArguments();
        if (bundle != null ) {
            // Read before the first data change below, so FolderInclusionListener can scroll to it
            // in that same call.
            pendingScrollPath = bundle.getString(ARG_SCROLL_TO_FOLDER_WITH_PATH, null);
        }

        dataSource.addListener(dataListener);
        // Called directly so the list fills right away from data the source already holds, without
        // waiting for a change notification.
        dataListener.onDataChanged();

        // The runnable is posted so it runs after the RecyclerView has had a chance to lay out its
        // new items.
        if (pendingScrollIndex != -1) {
            // restore the scroll position saved when a folder was selected
            recyclerView.post(new ScrollToPositionRunnable(this));
        }

        return rootView;
    }

    @Override
    public void onDestroyFragmentView() {
      super.onDestroyFragmentView();
      // Unregistering stops data changes from touching this fragment's old views, and pending
      // thumbnail loads are cancelled as well.
      dataSource.removeListener(dataListener);
      dataSource.getItemSelector().cancelPendingLoad();
    }

    public void setDataSource(FolderDataSource source) {
        dataSource = source;
    }

    /**
     * Compares against getPath(), which FolderInclusionItem returns as the bucket id, so the argument is a
     * bucket id. Returns -1 when nothing matches; items must be non-null.
     */
    final int indexOfFolder(String path) {
        int index = -1;
        int size = items.size();
        for (int i=0; i < size; i++) {
            FolderInclusionItem item = items.get(i);
            // Linear scan; the first matching item wins.
            if (item.getPath().equals(path)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void openSettings() {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, so nothing is started then.
        if (activity != null) {
            startActivity(SettingsActivity.maybeLock(activity));
        }

    }
}

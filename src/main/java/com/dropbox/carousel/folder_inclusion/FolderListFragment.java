/*
 * Shows the items of one bucket in a three-column grid. newInstance stores the bucket id and
 * display name as arguments, and createView reads them for the lookup and the title. setDataSource
 * must be called before the view is created. A FolderFragmentListener registered in createView
 * refills the adapter on each data change. It is removed, and pending thumbnail loads are
 * cancelled, when the view is destroyed.
 */
package com.dropbox.carousel.folder_inclusion;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;

/**
 * A fragment that shows the items of a single folder.
 */
public class FolderListFragment extends BaseUserFragment  {

    private static final String TAG = FolderListFragment.class.getSimpleName();

    private final static String ARG_BUCKET_ID = "ARG_BUCKET_ID";
    private final static String ARG_BUCKET_NAME = "ARG_BUCKET_NAME";
    FolderInclusionAdapter adapter;
    FolderDataSource dataSource;
    /**
     * The bucket whose items are shown. It is read from the arguments in createView and used by
     * FolderFragmentListener.
     */
    String bucketId;
    private final DataListener dataListener;

    public FolderListFragment() {
        dataListener = new FolderFragmentListener(this);
    }

    public static FolderListFragment newInstance(String bucketName, String bucketId) {
        FolderListFragment f = new FolderListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_BUCKET_NAME, bucketName);
        args.putString(ARG_BUCKET_ID, bucketId);

        f.setArguments(args);

        return f;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The arguments must come from newInstance. Both keys are read again every time the view
        // is created.
        String bucketName = getArguments().getString(ARG_BUCKET_NAME);
        bucketId = getArguments().getString(ARG_BUCKET_ID);
        View rootView = inflater.inflate(R.layout.folder_inclusion_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The action bar title is the bucket's display name.
        getHostActivity().getSupportActionBar().setTitle(bucketName);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a grid layout manager with three columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new FolderInclusionAdapter(getActivity(), dataSource.getItemSelector());

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        Resources res = getResources();
        int padding = res.getDimensionPixelOffset(R.dimen.main_grid_view_padding);
        // The decoration's column count follows the layout manager's span count.
        GridSpacingDecoration decoration = new GridSpacingDecoration(padding, Integer.MAX_VALUE, gridLayoutManager.getSpanCount());
        recyclerView.addItemDecoration(decoration);

        dataSource.addListener(dataListener);
        // Filling once directly shows the bucket's current items without waiting for a change
        // notification.
        dataListener.onDataChanged();
        return rootView;
    }

    @Override
    public void onDestroyFragmentView() {
      super.onDestroyFragmentView();
      // Removing the listener stops updates aimed at views that no longer exist.
      dataSource.removeListener(dataListener);
      dataSource.getItemSelector().cancelPendingLoad();
    }

    public void setDataSource(FolderDataSource source) {
        dataSource = source;
    }
}

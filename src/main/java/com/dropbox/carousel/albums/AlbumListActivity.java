package com.dropbox.carousel.albums;

import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.os.Bundle;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxCollectionsManager;

import java.util.ArrayList;

public class AlbumListActivity extends CarouselBaseUserActivity {

    ArrayList albums;
    AlbumListFragment albumListFragment;
    DbxCollectionsManager collectionsManager;

    private LoaderManager.LoaderCallbacks loaderCallbacks = new AlbumLoaderCallbacks(this);

    @Override
    protected void onCreateForUser(Bundle savedInstanceState) {
        super.onCreateForUser(savedInstanceState);

        collectionsManager = getCollectionsManager();

        setContentView(R.layout.frag_container);

        // Loader id 0 is this activity's only loader. initLoader reuses an existing loader across
        // recreation instead of restarting it.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
        getSupportActionBar().setTitle(R.string.albums_albums);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only a fresh start adds the fragment. After recreation the fragment manager restores it,
        // and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            albumListFragment = AlbumListFragment.newInstance();

            int containerId = R.id.frag_container;
            String albumFragTag = "ALBUM_FRAG_TAG";
            fragmentTransaction.add(containerId, albumListFragment, albumFragTag);

            fragmentTransaction.commit();
        } else {
            // This must be the same tag string used in the add above.
            albumListFragment = (AlbumListFragment) getFragmentManager().findFragmentByTag("ALBUM_FRAG_TAG");
        }
    }
}

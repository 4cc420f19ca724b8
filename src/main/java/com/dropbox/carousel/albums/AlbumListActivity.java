/*
 * Hosts one album list fragment in a frame container, under an action bar titled with the albums
 * string and with Up navigation enabled. On first creation the fragment is added under a tag.
 * After recreation, the restored fragment is found again by that same tag.
 */
package com.dropbox.carousel.albums;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxCollectionsManager;

import java.util.ArrayList;

public class AlbumListActivity extends CarouselBaseUserActivity {

    ArrayList albums;
    AlbumListFragment albumListFragment;
    DbxCollectionsManager collectionsManager;

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        collectionsManager = getCollectionsManager();

        setContentView(R.layout.frag_container);

        getSupportActionBar().setTitle(R.string.albums_albums);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A non-null saved state means the fragment manager has already restored the fragment, so
        // adding another would stack a duplicate in the container.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            albumListFragment = AlbumListFragment.newAlbumsInstance();

            int containerId = R.id.frag_container;
            String albumFragTag = "ALBUM_FRAG_TAG";
            fragmentTransaction.add(containerId, albumListFragment, albumFragTag);

            fragmentTransaction.commit();
        } else {
            // This tag must match the one used when adding, or the lookup returns null.
            albumListFragment = (AlbumListFragment) getSupportFragmentManager().findFragmentByTag("ALBUM_FRAG_TAG");
        }
    }
}

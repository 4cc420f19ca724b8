/*
 * Hosts the screen for creating a shared album from photo luids passed as an extra. It adds the
 * create fragment on first launch, finds it again by tag after recreation, and gives it this
 * activity's RoomCreator listener every time. Back and Up presses first go to the fragment's
 * confirmDiscard, which can consume them.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxRoomCreateListener;

import java.util.ArrayList;

public class SharedAlbumCreateActivity extends CarouselBaseUserActivity {
    private SharedAlbumCreateFragment fragment;
    /**
     * Created during construction on the main thread, so anything posted to it runs on the main
     * thread.
     */
    final Handler handler = new Handler();

    /**
     * Both listeners are built with this activity as field initializers, so they exist before
     * onCreateWithUser runs.
     */
    final DbxRoomCreateListener roomCreateListener = new RoomCreateListener(this);

    private final ShareRequestListener fragmentListener = new RoomCreator(this);

    /**
     * The luids travel as a Serializable ArrayList and are read back with an unchecked cast.
     */
    public static Intent createIntent(Context context, ArrayList<Long> photoLuids) {
        Intent intent = new Intent(context, SharedAlbumCreateActivity.class);
        intent.putExtra("EXTRA_PHOTO_LUIDS", photoLuids);
        return intent;
    }

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.frag_container);
        ArrayList<Long> photoLuids =
                (ArrayList<Long>) getIntent().getSerializableExtra("EXTRA_PHOTO_LUIDS");

        getSupportActionBar().setTitle(R.string.shared_album_create_screen_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager has already restored the fragment; finding it by
        // tag avoids adding a duplicate.
        SharedAlbumCreateFragment fragment =
            (SharedAlbumCreateFragment) getSupportFragmentManager()
                .findFragmentByTag("SHARED_ALBUM_CREATE_FRAGMENT_TAG");
        if (fragment != null) {
            this.fragment = fragment;
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            this.fragment = SharedAlbumCreateFragment.newInstance(photoLuids);
            ft.add(R.id.frag_container, this.fragment, "SHARED_ALBUM_CREATE_FRAGMENT_TAG");
            ft.commit();
        }
        // Set on both paths so that a restored fragment also gets this activity's listener.
        this.fragment.setListener(fragmentListener);
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back behaviour when there is no fragment or confirmDiscard
        // returns false.
        if (!letFragmentHandleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // An Up press the fragment does not consume continues to the superclass handling.
            if (letFragmentHandleBack()) {
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    // lets the fragment handle a back or up press; returns true if the fragment consumed it
    private boolean letFragmentHandleBack() {
        // this is the case if the user presses back before the fragment has been attached
        if (fragment == null) {
            return false;
        }

        return fragment.confirmDiscard();
    }
}

/*
 * Hosts an AddMembersFragment for an existing room, identified by a room id. The fragment's
 * selection callback goes to AddToExistingRoomSelectionListener. Once the room id is known, loader
 * 0 runs through AddMembersLoaderCallbacks. The id comes from the launching intent or from saved
 * state, and changeRoomId can replace it later, which restarts the loader. Back and up presses
 * reach the fragment first.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.view.MenuItem;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxCollectionsManager;

public class AddMembersToExistingRoomActivity extends CarouselBaseUserActivity {
    private static final String SIS_KEY_ROOM_ID = "SIS_KEY_ROOM_ID";

    AddMembersFragment fragment;

    String roomId;
    DbxCollectionsManager collectionsManager;

    private final MembersSelectedListener listener = new AddToExistingRoomSelectionListener(this);

    private final LoaderManager.LoaderCallbacks loaderCallbacks
            = new AddMembersLoaderCallbacks(this);

    public static Intent createIntent(Context context, String roomId) {
        Intent intent = new Intent(context, AddMembersToExistingRoomActivity.class);
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        return intent;
    }
    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        setContentView(R.layout.frag_container);

        getSupportActionBar().setTitle(R.string.add_members);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collectionsManager = getCollectionsManager();
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so it is reused instead of adding a second copy.
        AddMembersFragment frag = (AddMembersFragment) getSupportFragmentManager().findFragmentByTag("ADD_MEMBERS_FRAG_TAG");

        if (frag != null) {
            fragment = frag;
        } else {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            fragment = AddMembersFragment.newInstance();
            t.add(R.id.frag_container, fragment, "ADD_MEMBERS_FRAG_TAG");
            t.commit();
        }

        // This runs in both branches because the listener belongs to this activity instance and
        // must be attached again to a restored fragment.
        fragment.setListener(listener);

        // Saved state takes precedence over the intent because changeRoomId may have replaced the
        // id the activity was launched with.
        if (savedInstanceState == null) {
            roomId = getIntent().getStringExtra("EXTRA_ROOM_ID");
        } else {
            roomId = savedInstanceState.getString(SIS_KEY_ROOM_ID);
        }

        // Without a room id the loader is not started; a later changeRoomId call starts it.
        if (roomId != null) {
            getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the fragment also sees the permission results.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SIS_KEY_ROOM_ID, roomId);
    }

    @Override
    public void onBackPressed() {
        if (!letFragmentHandleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (letFragmentHandleBack()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when a fragment exists and reports that it consumed the press; otherwise the
     * activity's default back or up handling runs.
     */
    private boolean letFragmentHandleBack() {
        return fragment != null && fragment.handleBackPressed();
    }

    void changeRoomId(final String roomId) {
        if (this.roomId != null) {
            // initLoader reuses an existing loader with the same id, so the old loader is
            // destroyed first so that the callbacks load for the new room.
            getSupportLoaderManager().destroyLoader(0);
        }

        this.roomId = roomId;
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }
}

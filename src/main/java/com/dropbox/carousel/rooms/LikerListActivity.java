/*
 * Shows who liked one photo in a room as a list of account ids fed to ContactListAdapter, with a
 * title that gives the like count. Setup registers one listener on the sharing cache and one on
 * the room's settings cache, then calls refreshLikerList, which rebuilds the screen from the
 * current snapshots. onDestroyWithUser removes the listeners using the room id current at that
 * time. refreshLikerList keeps that id up to date when the room's id changes.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.ChangeListener;
import com.dropbox.carousel.model.ModelSnapshot;
import com.dropbox.carousel.model.RoomListListener;
import com.dropbox.carousel.model.RoomListSnapshot;
import android.support.v7.widget.DividerItemDecoration;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxLikeInfo;

import app.util.Preconditions;

/**
 * This activity shows the list of users that have liked a photo. It keeps listening to the
 * room list and to the room, so that changes made outside the activity (like someone new
 * liking the photo) don't leave stale data on screen. If the room or the photo is gone,
 * we quietly finish() the activity.
 */
public class LikerListActivity extends CarouselBaseUserActivity {
    private String roomId;
    private long photoId;

    private ContactListAdapter adapter;
    private RecyclerView recyclerView;
    private View loadingView;

    /**
     * Set when an AuthException interrupts setup; refreshLikerList then does nothing, and
     * onDestroyWithUser skips listener removal.
     */
    private boolean setupFailed;

    private final ChangeListener likeInfoListener = new LikeUpdateListener(this);

    private final RoomListListener collectionsListener = new LikeRefreshListener(this);

    public static Intent createIntent(Context context, String roomId, long photoId) {
        Intent intent = new Intent(context, LikerListActivity.class);
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        intent.putExtra("EXTRA_PHOTO_ID", photoId);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        setContentView(R.layout.activity_liker_list);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        roomId = getIntent().getStringExtra("EXTRA_ROOM_ID");
        // A missing extra yields the default 0, so a photo id of 0 counts as absent and is
        // rejected below.
        photoId = getIntent().getLongExtra("EXTRA_PHOTO_ID", 0);

        Preconditions.checkNotNull(roomId, "Extras must contain EXTRA_ROOM_ID.");
        Preconditions.checkFalse(photoId == 0, "Extras must contain EXTRA_PHOTO_ID");

        try {
            final ContactManagerV2 contactManager = getCollectionsManager().getClient().getContactManagerInstance();

            loadingView = findViewById(R.id.liker_list_loading);
            adapter = new ContactListAdapter(this, contactManager);
            recyclerView = (RecyclerView) findViewById(R.id.liker_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

            getAccount().getSharingCache().addListener(collectionsListener);

            // Registered under the room id; removal must use the same id, which is why
            // refreshLikerList re-registers when the id changes.
            getAccount().getSettingsCache().addListener(roomId, likeInfoListener);

            refreshLikerList();
        } catch (AuthException e) {
            setupFailed = true;
        } catch (DbxException e) {
            // Other sync errors abort creation as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroyWithUser() {
        super.onDestroyWithUser();

        if (!setupFailed) {
            getAccount().getSettingsCache().removeListener(roomId, likeInfoListener);
            getAccount().getSharingCache().removeListener(collectionsListener);
        }
    }

    /**
     * Rebuilds the screen from the latest snapshots, with three outcomes: it shows the loading
     * view, finishes the activity, or shows the list with a counted title. Both views start
     * hidden, so only one outcome is visible.
     */
    final void refreshLikerList() {
        if (setupFailed) {
            return;
        }

        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        getSupportActionBar().setTitle(R.string.liker_list_activity_default_title);

        final RoomListSnapshot roomListSnapshot = getAccount().getSharingCache().getSnapshot();

        // No room list yet, so show the loading view and keep the list hidden.
        if (roomListSnapshot == null) {
            loadingView.setVisibility(View.VISIBLE);
            return;
        }

        // if our collection was deleted while we were away, no worries
        if (roomListSnapshot.removedIds.contains(roomId)) {
            finish();
            return;
        }

        // follow the room to the id it is now known by
        if (roomListSnapshot.roomIdsByKey.containsKey(roomId)) {
            // The listener moves to the new id, and the intent extra is updated, so later removal
            // and a recreated activity both use the current id. Example: a key mapping the old id
            // to a new id makes every later lookup use the new id.
            getAccount().getSettingsCache().removeListener(roomId, likeInfoListener);
            roomId = (String) roomListSnapshot.roomIdsByKey.get(roomId);
            getIntent().putExtra("EXTRA_ROOM_ID", roomId);
            getAccount().getSettingsCache().addListener(roomId, likeInfoListener);
        }

        // The room's data is not loaded yet, so show the loading view.
        final ModelSnapshot modelSnapshot = getAccount().getSettingsCache().getSnapshot(roomId);
        if (modelSnapshot == null) {
            loadingView.setVisibility(View.VISIBLE);
            return;
        }

        // Like info is keyed by photo id inside the room's snapshot.
        final DbxLikeInfo likeInfo = (DbxLikeInfo) modelSnapshot.likeInfos.get(photoId);

        // if the photo was deleted while we were away we can just vanish.
        if (likeInfo == null) {
            finish();
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        // The count picks the plural form and also fills its placeholder; for 3 likers the
        // quantity and the shown number are both 3.
        getSupportActionBar().setTitle(
                getResources().getQuantityString(
                    R.plurals.liker_list_activity_title,
                    likeInfo.getLikeAccountIds().size(),
                    likeInfo.getLikeAccountIds().size()));

        Preconditions.checkNotNull(
                adapter, "Liker list adapter shouldn't be null if we successfully created the activity.");
        // The adapter receives account ids; it was built with the contact manager during setup.
        adapter.setContactIds(likeInfo.getLikeAccountIds());
    }
}

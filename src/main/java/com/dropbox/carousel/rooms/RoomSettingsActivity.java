/*
 * Hosts RoomSettingsFragment for one room. createIntent puts the room id into the EXTRA_ROOM_ID
 * extra, and onCreateWithUser reads it back to build the fragment. The action bar shows the
 * settings title and an up button.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

/**
 * Activity that contains the room settings fragment.
 */
public class RoomSettingsActivity extends CarouselBaseUserActivity {

    public static Intent createIntent(Context caller, String roomId) {
        Intent intent = new Intent(caller, RoomSettingsActivity.class);
        // The key must match the one read in onCreateWithUser.
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.frag_container);
        getSupportActionBar().setTitle(R.string.shared_album_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On initial creation place the Fragment into the activity.
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra("EXTRA_ROOM_ID");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frag_container, RoomSettingsFragment.newInstance(id), "ROOM_SETTINGS_FRAG_TAG");
            transaction.commit();
        }
    }
}

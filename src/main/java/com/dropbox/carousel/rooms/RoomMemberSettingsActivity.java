/*
 * Hosts RoomMemberSettingsFragment for one member of a room, with the room's name in the title.
 * createIntent packs the room id, name and member info into extras, and onCreateWithUser reads
 * them back to build the title and the fragment.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxRoomMemberInfo;

public class RoomMemberSettingsActivity extends CarouselBaseUserActivity {

    public static Intent createIntent(Context context, String roomId,
            String collectionName, DbxRoomMemberInfo memberInfo) {
        Intent intent = new Intent(context, RoomMemberSettingsActivity.class);
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        intent.putExtra("EXTRA_ROOM_NAME", collectionName);
        // The member info goes in as a Parcelable extra and is read back with getParcelableExtra.
        intent.putExtra("EXTRA_MEMBER_INFO", memberInfo);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        setContentView(R.layout.frag_container);
        String roomName = getIntent().getStringExtra("EXTRA_ROOM_NAME");
        // The title is rebuilt from the intent on every create, including after recreation.
        getSupportActionBar().setTitle(getString(R.string.room_member_settings, roomName));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on the first create: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String roomId = getIntent().getStringExtra("EXTRA_ROOM_ID");
            DbxRoomMemberInfo memberInfo = getIntent().getParcelableExtra("EXTRA_MEMBER_INFO");
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.add(R.id.frag_container,
                    RoomMemberSettingsFragment.newInstance(roomId, memberInfo),
                    "ROOM_SETTINGS_FRAG_TAG");
            t.commit();
        }
    }
}

/*
 * Hosts a JoinRoomFragment for an intended recipient passed in the launch intent, under an action
 * bar with a title and up navigation.
 */
package com.dropbox.carousel.receiving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public class JoinRoomActivity extends CarouselBaseUserActivity {
	/**
	 * The extra key must match the one read back in onCreateWithUser.
	 */
	public static Intent createIntent(Context context, String intendedRecipient) {
		Intent i = new Intent(context, JoinRoomActivity.class);
		i.putExtra("EXTRA_INTENDED_RECIPIENT", intendedRecipient);
		return i;
	}

	@Override
	public void onCreateWithUser(Bundle savedInstanceState) {
		super.onCreateWithUser(savedInstanceState);
		setContentView(R.layout.frag_container);
		getSupportActionBar().setTitle(R.string.join_room_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The fragment is added only on first creation; when the activity is recreated, the
		// fragment manager restores the existing fragment, and adding another would stack a
		// duplicate.
		if (savedInstanceState == null) {
			// Add a JoinRoomFragment for the intended recipient.
			String intendedRecipient = getIntent().getStringExtra(
					"EXTRA_INTENDED_RECIPIENT");
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.frag_container, JoinRoomFragment.newInstance(intendedRecipient),
					"JOIN_ROOM_FRAG_TAG");
			ft.commit();
		}
	}
}

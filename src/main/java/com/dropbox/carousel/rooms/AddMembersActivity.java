/*
 * Hosts one AddMembersFragment in a plain container, under an action bar with a title and an up
 * arrow. The system back button and the action bar up button both go to the fragment first. They
 * fall through to the default behaviour only when the fragment does not consume them.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

/**
 * A single-pane activity that modifies the membership of a room.
 */
public class AddMembersActivity extends CarouselBaseUserActivity {
    private static final String FRAG_TAG = "ADD_MEMBERS_FRAG_TAG";

    public static Intent createIntent(final Context ctx, final String roomId) {
        Intent i = new Intent(ctx, AddMembersActivity.class);
        i.putExtra("EXTRA_ROOM_ID", roomId);
        return i;
    }

    @Override
    public void onCreateWithUser(final Bundle savedState) {
        super.onCreateWithUser(savedState);

        setContentView(R.layout.frag_container);

        getSupportActionBar().setTitle(R.string.add_members);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the tagged fragment itself, and adding it again would stack a second copy.
        if (savedState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(
                    R.id.frag_container,
                    AddMembersFragment.newInstance(),
                    FRAG_TAG
            );
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (!dispatchBackToFragment()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up is routed the same way as back, and if the fragment declines it the superclass
        // handles it.
        if (item.getItemId() == android.R.id.home && dispatchBackToFragment()) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false when no fragment carries FRAG_TAG, so callers fall back to the default back
     * and up handling.
     */
    private boolean dispatchBackToFragment() {
        AddMembersFragment frag = (AddMembersFragment) getSupportFragmentManager().findFragmentByTag(FRAG_TAG);
        if (frag != null) {
            return frag.handleBackPressed();
        }

        return false;
    }
}

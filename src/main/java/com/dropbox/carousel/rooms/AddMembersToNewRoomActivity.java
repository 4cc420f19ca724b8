/*
 * Hosts an AddMembersFragment for a new room and pre-selects the people in the invite list it was
 * launched with. The invites arrive in the intent, wrapped by RoomInviteParcelableProxy.
 * onCreateWithUser unwraps them, turns each into a display string and hands the list to the
 * fragment. Member selections go to AddToNewRoomSelectionListener, and back and up presses reach
 * the fragment first.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.RoomInviteParcelableProxy;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxRoomInvite;

import java.util.ArrayList;

public class AddMembersToNewRoomActivity extends CarouselBaseUserActivity {

    AddMembersFragment fragment;

    private final MembersSelectedListener listener = new AddToNewRoomSelectionListener(this);

    public static Intent createIntent(Context context, ArrayList<DbxRoomInvite> invites) {
        Intent intent = new Intent(context, AddMembersToNewRoomActivity.class);
        // The invites are wrapped for the extra and unwrapped in onCreateWithUser; both sides must
        // use the same extra key.
        intent.putParcelableArrayListExtra("EXTRA_EXISTING_INVITES", RoomInviteParcelableProxy.wrapInvites(invites));
        return intent;
    }

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        setContentView(R.layout.frag_container);

        getSupportActionBar().setTitle(R.string.add_members);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AddMembersFragment frag = (AddMembersFragment) getSupportFragmentManager().findFragmentByTag("ADD_MEMBERS_FRAG_TAG");

        if (frag != null) {
            fragment = frag;
        } else {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            fragment = AddMembersFragment.newInstance();
            t.add(R.id.frag_container, fragment, "ADD_MEMBERS_FRAG_TAG");
            t.commit();
        }

        // Attached on every create, including after recreation, because the listener field belongs
        // to this activity instance.
        fragment.setListener(listener);
        ContactManagerV2 contactManager = getAccount().getContactManager();
        // Read from the original intent on every create, so after recreation the invite list is
        // passed to the fragment again.
        ArrayList<DbxRoomInvite> invites = RoomInviteParcelableProxy.unwrapInvites(getIntent().getParcelableArrayListExtra("EXTRA_EXISTING_INVITES"));
        ArrayList<String> emails = new ArrayList<String> ();
        for (DbxRoomInvite invite : invites) {
            // The raw contact vector data is the default display. Only ACCOUNT_ID invites are
            // looked up, and a found contact's display detail replaces the raw data. Example: an
            // account-id invite with no matching contact still shows the raw id.
            String display = invite.getContactVectorData();
            if (invite.getContactVectorType() == DbxContactVectorType.ACCOUNT_ID) {
                try {
                    DbxContactV2 contact = contactManager.getContactByAccountId(invite.getContactVectorData());
                    if (contact != null) {
                        display = contact.getDisplayDetail();
                    }
                } catch (AuthException e) {
                    // keep the raw contact data
                } catch (DbxException e) {
                    // Any other sync error aborts creation as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
            emails.add(display);
        }
        // One display string per invite, in invite order.
        fragment.setSelectedMembers(emails);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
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

    private boolean letFragmentHandleBack() {
        return fragment != null && fragment.handleBackPressed();
    }
}

/*
 * Builds a new shared album: the user types a title and picks recipients, and the done item hands
 * the title, invites and photo ids to a ShareRequestListener. Recipients come back from the
 * add-members picker through handleActivityResult, are merged into the invites list with inviteSet
 * filtering repeats, and are shown by ContactListAdapter. Invites and title survive recreation
 * through saved state, invites restored in onPreCreate and the title after inflation in
 * createView. Analytics events record additions, cancelled picks, submission and cancelling.
 */
package com.dropbox.carousel.sharing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import dalnoria.db1150200.analytics.CancelAddRecipientsEvent;
import dalnoria.db1150200.analytics.CancelCreateSharedAlbumEvent;
import dalnoria.db1150200.analytics.CreateSharedAlbumEvent;
import dalnoria.db1150200.analytics.SharedAlbumsAddRecipientsEvent;
import dalnoria.db1150200.crashreport.ExceptionReporter;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.model.RoomInviteParcelableProxy;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.sync.android.DbxRoomInvite;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;

public class SharedAlbumCreateFragment extends BaseUserFragment {
    /**
     * Saved-state keys; ARG_PHOTO_IDS is the argument key that newInstance writes.
     */
    private static final String SIS_INVITES = "SIS_INVITES";
    private static final String SIS_TITLE = "SIS_TITLE";
    private static final String ARG_PHOTO_IDS = "ARG_PHOTO_IDS";

    /**
     * Mirrors invites for duplicate checks; every add must update both, the list keeping order and
     * the set giving quick membership tests.
     */
    private final HashSet inviteSet = new HashSet();
    /**
     * Ordered recipients, read directly by AddPeopleClickListener to seed the picker and handed to
     * the listener on submit.
     */
    final ArrayList invites = new ArrayList();

    private ContactListAdapter _contactListAdapter;
    private ArrayList _photoIds;
    /**
     * Package-visible so InviteGestureListener can hide the keyboard for it; null until createView
     * runs.
     */
    EditText _titleField;

    /**
     * Receives the request on done; while unset, submit only records analytics.
     */
    private ShareRequestListener listener;

    public static SharedAlbumCreateFragment newInstance(ArrayList photoIds) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHOTO_IDS, photoIds);
        SharedAlbumCreateFragment fragment = new SharedAlbumCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called and the done item to appear.
        setHasOptionsMenu(true);

        Bundle extras = getArguments();
        _photoIds = (ArrayList) extras.getSerializable(ARG_PHOTO_IDS);

        // Saved invites go into both the list and the set so later duplicate checks see them.
        if (savedInstanceState != null) {
            ArrayList savedInvites = RoomInviteParcelableProxy.unwrapInvites(
                    savedInstanceState.getParcelableArrayList(SIS_INVITES));
            invites.addAll(savedInvites);
            inviteSet.addAll(savedInvites);
        }

        // The adapter exists before the view does; createView later attaches it to the list.
        _contactListAdapter = new ContactListAdapter(getActivity(),
                Preconditions.checkNotNull(getAccount()).getContactManager());
        refreshInvites();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved through parcelable proxies, matched by the unwrap in onPreCreate.
        outState.putParcelableArrayList(SIS_INVITES, RoomInviteParcelableProxy.wrapInvites(invites));
        // The title is skipped if the view was never created.
        if (_titleField != null) {
            outState.putString(SIS_TITLE, _titleField.getText().toString());
        }
    }

    @Override
    public View createView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.list_view_screen, container, false);

        CarouselListView listView = (CarouselListView) v.findViewById(R.id.list);

        View headerView =
            inflater.inflate(R.layout.shared_album_create_list_header, listView, false);
        _titleField = (EditText) headerView.findViewById(R.id.shared_album_create_title_field);
        View addPeopleButton =
                headerView.findViewById(R.id.shared_album_create_add_people_button);
        addPeopleButton.setOnClickListener(new AddPeopleClickListener(this));
        // Header and footer are added as non-selectable, so only the contact rows act as items.
        listView.addHeaderView(headerView, null, false);

        View footerView =
            inflater.inflate(R.layout.shared_album_create_list_footer, listView, false);
        listView.addFooterView(footerView, null, false);

        GestureDetector inviteGestureDetector =
                new GestureDetector(getActivity(), new InviteGestureListener(this));
        // Taps on the list go through the gesture detector, which hides the keyboard and clears
        // the title focus.
        listView.setOnTouchListener(new InviteTouchListener(this, inviteGestureDetector));
        // A transparent selector hides the pressed highlight on rows.
        listView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        listView.setAdapter(_contactListAdapter);

        if (savedInstanceState != null) {
            // The title is restored here and not in onPreCreate because the field exists only
            // after inflation.
            _titleField.setText(savedInstanceState.getString(SIS_TITLE, ""));
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // createView must have run before resume, since the title field drives the keyboard choice
        // below.
        Preconditions.checkNotNull(_titleField);

        // An empty title, as on first entry, opens the keyboard on the field; a filled or restored
        // title keeps it hidden.
        if (_titleField.length() == 0) {
            // Focus in the name text field and show the keyboard.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            _titleField.requestFocus();
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            _titleField.clearFocus();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one AddPeopleClickListener starts the picker with.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<DbxRoomInvite> newInvites =
                    RoomInviteParcelableProxy.unwrapInvites(
                        data.getParcelableArrayListExtra("RESULT_EXTRA_ADDED_INVITES"));

                RoomInviteSummary newSummary = new RoomInviteSummary(newInvites);
                // The event records the picker's raw result, duplicates included, and the
                // recipient count before merging.
                new SharedAlbumsAddRecipientsEvent()
                    .setNumRecipientsAdded(newInvites.size())
                    .setNumEmailsAdded(newSummary.emailCount)
                    .setNumPhoneNumbersAdded(newSummary.smsCount)
                    .setNumKnownDropboxUsersAdded(newSummary.accountIds.size())
                    .setRecipientUidsAdded(new JSONArray(newSummary.accountIds).toString())
                    .setNumExistingRecipients(invites.size())
                    .submit(getSyncContext());

                int numDuplicates = 0;
                // Merges in picked order; for example, existing [A, B] plus picked [B, C] gives
                // [A, B, C] with one duplicate.
                for (DbxRoomInvite invite : newInvites) {
                    if (!inviteSet.contains(invite)) {
                        invites.add(invite);
                        inviteSet.add(invite);
                    } else {
                        numDuplicates++;
                    }
                }
                // Duplicates are reported as non-fatal errors and otherwise dropped.
                if (numDuplicates > 0) {
                    ExceptionReporter.getInstance().reportError(new Throwable("Added duplicate "
                            + "contacts to a new shared album. Num duplicates: "
                            + numDuplicates));
                }
                // Pushes the merged list to the adapter for display.
                refreshInvites();
            } else {
                // Any result other than RESULT_OK counts as a cancelled pick.
                new CancelAddRecipientsEvent().setNumExistingRecipients(invites.size())
                    .submit(getSyncContext());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.shared_album_create_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shared_album_create_menu_done:
                submit();
                return true;
            default:
                // Items other than the done item are passed on.
                return super.onOptionsItemSelected(item);
        }
    }

    public void setListener(ShareRequestListener listener) {
        this.listener = listener;
    }

    private void refreshInvites() {
        _contactListAdapter.setInvites(invites);
    }

    private void submit() {
        // The event is sent even when no listener is set.
        trackSubmit();
        if (listener != null) {
            // Falls back to an empty title if the view was never created.
            String title = _titleField != null ? _titleField.getText().toString() : "";
            listener.onShareRequested(title, invites, _photoIds);
        }
    }

    /**
     * Display a dialog asking the user if they want to abandon this album.
     *
     * @return true if we displayed a dialog asking to discard, or false if there was nothing to
     *         discard
     */
    public boolean confirmDiscard() {
        // There is something to discard when at least one invite exists or the title is non-empty;
        // only then is the dialog shown, otherwise the cancel is recorded at once and false
        // returned.
        if (invites.size() > 0 || (_titleField != null && _titleField.length() > 0)) {
            DiscardShareDialogFragment discardDialog = DiscardShareDialogFragment.newInstance(this);
            discardDialog.showTagged(getFragmentManager());
            return true;
        }
        trackCancel();
        return false;
    }

    public void trackSubmit() {
        // RoomInviteSummary splits recipients into emails, phone numbers and known account ids;
        // any recipient marks the album as multiplayer.
        RoomInviteSummary summary = new RoomInviteSummary(invites);
        // Title length counts as 0 if the view was never created.
        int titleLength = _titleField == null ? 0 : _titleField.length();
        new CreateSharedAlbumEvent()
            .setNumPhotos(_photoIds.size())
            .setNumRecipients(invites.size())
            .setNumEmails(summary.emailCount)
            .setNumPhoneNumbers(summary.smsCount)
            .setNumKnownDropboxUsers(summary.accountIds.size())
            .setRecipientUids(new JSONArray(summary.accountIds).toString())
            .setTitleLength(titleLength)
            .setIsMultiplayer(invites.size() > 0)
            .submit(getSyncContext());
    }

    public void trackCancel() {
        int titleLength = _titleField == null ? 0 : _titleField.length();
        new CancelCreateSharedAlbumEvent()
            .setNumPhotos(_photoIds.size())
            .setNumRecipients(invites.size())
            .setTitleLength(titleLength)
            .submit(getSyncContext());
    }
}

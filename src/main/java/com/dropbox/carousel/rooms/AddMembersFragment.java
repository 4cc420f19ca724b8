/*
 * Lets the user pick room members from a contact list with a tokenizing input, and hands the built
 * invites to a MembersSelectedListener. createView builds a RecipientController over the list and
 * the input, wired to SelectedIdsProvider and RoomShareCallbacks, and starts a SoftKeyboardWatcher
 * that onDestroyFragmentView stops again. The add_members menu item is enabled from the
 * controller's canSubmit result, and submitting passes the result of buildInvites to the listener.
 * On API 23 and up it asks for READ_CONTACTS at most once per instance, and keeps that fact across
 * recreation in the saved state bundle.
 */
package com.dropbox.carousel.rooms;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.carousel.interaction.SoftKeyboardWatcher;
import app.util.SdkVersion;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.sharing.ContactPickerListener;
import com.dropbox.carousel.sharing.SelectionSource;
import com.dropbox.carousel.sharing.RecipientController;
import com.dropbox.carousel.widget.ContactEditTextView;

import java.util.ArrayList;

/* Presents the contact list and notifies a listener of the selected sharing recipients.
 */
public class AddMembersFragment extends BaseUserFragment {

    /**
     * Taken from the hosting CarouselBaseUserActivity in onPreCreate, so the host must be that
     * type; createView passes it to the RecipientController.
     */
    private UserSession accountManager;
    View contentView;
    View privacyTextView;
    View tokenizerContainer;
    View contactsTokenizer;
    /**
     * Started in createView and stopped in onDestroyFragmentView. finishSelection and
     * onBackPressed ask it whether the keyboard is up before deciding to hide the keyboard or to
     * finish.
     */
    private SoftKeyboardWatcher contactsPresenter;
    /**
     * Null until onCreateOptionsMenu runs, which is why updateMenuItemState checks it before use.
     */
    private MenuItem addMembersMenuItem;
    private MembersSelectedListener listener;
    RecipientController sharingHelper;
    public boolean isSelectionDone = false;
    /**
     * Set by finishSelection when the keyboard is still up, so that the screen can close once the
     * keyboard is gone rather than right away.
     */
    boolean finishOnDismiss = false;
    /**
     * Members already in the room, replaced through setSelectedMembers. Its size sets how many
     * slots remain under the limit of 100 in showTooManyMembersDialog.
     */
    ArrayList selectedMembers = new ArrayList();

    private final SelectionSource sharingListener = new SelectedIdsProvider(this);

    /**
     * Set when add_members is tapped while the controller cannot submit yet, so that the request
     * is recorded instead of dropped.
     */
    boolean pendingAddMembers = false;

    private final ContactPickerListener sharingCallback = new RoomShareCallbacks(this);

    // Used to ask for READ_CONTACTS permission only once during a single instance
    // of this class.
    private boolean hasRequestedContactsPermission;

    /**
     * Maximum tokenizer height in pixels, read from resources in onPreCreate.
     */
    int tokenizerMaxHeight;

    public static AddMembersFragment newInstance() {
        return new AddMembersFragment();
    }

    /**
     * Show "Too many members" alert dialog.
     */
    final void showTooManyMembersDialog() {
        // Slots left under the limit of 100. For example, 30 existing members leave 70 slots; this
        // is negative when more than 100 are already set.
        final int maxSlots = 100 - selectedMembers.size();
        // The dialog is shown only when removeLastChips returns true for this slot count.
        if (sharingHelper.removeLastChips(maxSlots)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The limit is passed both as the plural quantity and as the format argument, so the
            // message always names 100.
            final String message = getResources().getQuantityString(R.plurals.too_many_members_desc,
                    100, 100);
            builder.setTitle(R.string.too_many_members_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    final void updateMenuItemState() {
        if (addMembersMenuItem != null) {
            // The item tracks the controller's canSubmit state each time this is called.
            addMembersMenuItem.setEnabled(sharingHelper.canSubmit());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_members, menu);
        addMembersMenuItem = menu.findItem(R.id.add_members);
        updateMenuItemState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_members:
                // When the controller is not ready, the tap is only flagged; either way the item
                // counts as handled and returns true.
                if (sharingHelper.canSubmit()) {
                    submitSelectedMembers();
                } else {
                    pendingAddMembers = true;
                }
                return true;
            default:
                // Items other than add_members are passed on.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // Without this call the fragment is not asked for options, so onCreateOptionsMenu and the
        // add_members item would never appear.
        setHasOptionsMenu(true);
        accountManager = ((CarouselBaseUserActivity) getActivity()).getAccount();
        final Resources res = getActivity().getResources();
        tokenizerMaxHeight = res.getDimensionPixelSize(R.dimen.tokenizer_max_height);
        if (savedInstanceState != null) {
            // Restores the flag under the same key that onSaveInstanceState writes, so a recreated
            // fragment does not ask for the permission again.
            hasRequestedContactsPermission = savedInstanceState.getBoolean("SIS_HAS_REQUESTED_CONTACTS_PERMISSION");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.add_members_screen, container, false);
        privacyTextView = contentView.findViewById(R.id.add_members_privacy_text_view);
        tokenizerContainer = contentView.findViewById(R.id.tokenizer_container);
        contactsTokenizer = contentView.findViewById(R.id.contacts_tokenizer);
        final ContactEditTextView contactsInput = (ContactEditTextView) contentView.findViewById(R.id.contacts_input);
        final ListView recipientListView = (ListView) contentView.findViewById(R.id.recipient_list);
        // The final argument is passed as null. The controller gets the list and input found in
        // the inflated layout, so this must run after inflation.
        sharingHelper = new RecipientController(
                getActivity(),
                accountManager,
                recipientListView,
                contactsInput,
                sharingListener,
                sharingCallback,
                null);
        // Refreshes the controller once, right after it is built.
        sharingHelper.refresh();
        contactsPresenter = new SoftKeyboardWatcher(contentView);
        contactsPresenter.setListener(new RoomMemberDialogListener(this));
        // Listening starts here and must be paired with stopListening in onDestroyFragmentView for
        // each view created.
        contactsPresenter.startListening();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runtime permission checks and requests exist only from API 23, so older devices skip
        // this block.
        if (SdkVersion.isSdkAtLeast(23)) {
            FragmentActivity activity = getActivity();

            final boolean needsToRequest =
                    !hasRequestedContactsPermission && activity.checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED;

            if (needsToRequest) {
                final String[] permissions = new String[]{"android.permission.READ_CONTACTS"};
                // The request uses code 0. The flag is set right after the request because the
                // permission prompt pauses the screen and onResume runs again when it closes;
                // without the flag a denial would bring the prompt straight back.
                activity.requestPermissions(permissions, 0);
                hasRequestedContactsPermission = true;
            }
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is not handled here; it is wrapped in PermissionGrantRunnable and given to
        // runWhenResumed.
        runWhenResumed(new PermissionGrantRunnable(this, requestCode, permissions, grantResults));
    }

    @Override
    public void onDestroyFragmentView() {
        super.onDestroyFragmentView();
        // Ends the listening begun in createView. contactsPresenter is assumed non-null here, so
        // the view must have been created.
        contactsPresenter.stopListening();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the once-per-instance permission rule across recreation; onPreCreate reads this
        // key back.
        outState.putBoolean("SIS_HAS_REQUESTED_CONTACTS_PERMISSION", hasRequestedContactsPermission);
    }

    public void setListener(MembersSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the screen once the members are handed on; with the keyboard up it is hidden first
     * and the screen closes when it is gone (RoomMemberDialogListener).
     */
    final void finishSelection() {
        if (contactsPresenter != null && contactsPresenter.isKeyboardShown()) {
            finishOnDismiss = true;
            ViewUtils.hideKeyboard(getActivity());
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void setSelectedMembers(ArrayList selectedMembers) {
        this.selectedMembers = selectedMembers;
    }

    final void submitSelectedMembers() {
        // The invites go into a local list that shadows the field; the selectedMembers field is
        // not changed here. When no listener is set, the built invites are discarded.
        final ArrayList selectedMembers = sharingHelper.buildInvites();
        if(listener != null) {
            listener.onMembersSelected(selectedMembers);
        }
    }

    public void onBackPressed() {
        // With the keyboard up, the first back press only hides it and sets isSelectionDone; it
        // takes a later press, with the keyboard gone, to finish the activity.
        if (this.contactsPresenter.isKeyboardShown()) {
            isSelectionDone = true;
            ViewUtils.hideKeyboard(getActivity());
        } else {
            getActivity().finish();
        }
    }

    /**
     * Returns true after showing the discard dialog when the controller holds pending input, which
     * tells the caller the back press is consumed; false lets the normal back handling go on.
     */
    public boolean handleBackPressed() {
        if (sharingHelper.hasPendingInput()) {
            final DiscardAddMembersDialog dialog = DiscardAddMembersDialog.newInstance(this);
            dialog.showTagged(getFragmentManager());
            return true;
        } else {
            return false;
        }
    }

}

/*
 * Runs the room settings screen. It takes the room id from arguments or saved state, loads the
 * room with loader id 0, and passes row taps to rename, leave, copy-link and link-access actions.
 * Rename and leave dialogs are built ahead of time for each room id, and their listeners call back
 * into this fragment's package-visible fields and methods. A soft-keyboard watcher lets
 * finishAfterLeave hold off finishing until the keyboard has hidden. Link-access changes run in a
 * background task and are also submitted as analytics events.
 */
package com.dropbox.carousel.rooms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import dalnoria.db1150200.analytics.LinkAccessibility;
import dalnoria.db1150200.analytics.RoomChangeLinkAccessibilityEvent;
import dalnoria.db1150200.analytics.RoomCopyLinkFromSettingsEvent;
import app.carousel.interaction.SoftKeyboardWatcher;
import app.util.ClipboardUtils;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxLassPermissions;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxRoomInvite;

import java.lang.ref.WeakReference;

public class RoomSettingsFragment extends BaseUserFragment implements EnumChoiceTarget {
    /**
     * The argument key carries the first id; the saved-state key carries the current id, which can
     * differ after changeRoom.
     */
    private static final String ARG_ROOM_ID = "ARG_ROOM_ID";
    private static final String SIS_KEY_ROOM_ID = "SIS_KEY_ROOM_ID";

    /**
     * This stays null until it is set from arguments, saved state or changeRoom; the dialogs and
     * loader are only set up once it is known.
     */
    String roomId;
    /**
     * The rename field is filled with this value, fully selected, each time the dialog opens; it
     * starts empty.
     */
    String name = "";
    /**
     * This stays null until loaded. Copy link and link-access changes return early while it is
     * null.
     */
    DbxRoom room;
    /**
     * finishAfterLeave sets this when finishing has to wait for the keyboard to hide;
     * RoomSettingsCallbacks then finishes the activity.
     */
    public boolean roomLeft = false;

    CarouselListView listView;
    RoomSettingsAdapter adapter;
    DbxCollectionsManager collectionsManager;
    EditText nameField;
    AlertDialog renameDialog;
    private AlertDialog leaveDialog;

    /**
     * The watcher is created in createView and read by finishAfterLeave, so finishing must happen
     * after the view exists.
     */
    private SoftKeyboardWatcher loadingHelper;

    @Override
    public void onEnumChosen(Enum value) {
        setLinkAccess((LinkAccess) value);
    }

    public static RoomSettingsFragment newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putString(ARG_ROOM_ID, roomId);
        RoomSettingsFragment fragment = new RoomSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        if (savedInstanceState == null) {
            roomId = getArguments().getString(ARG_ROOM_ID);
        } else {
            roomId = savedInstanceState.getString(SIS_KEY_ROOM_ID);
        }

        if (roomId != null) {
            setupRenameDialog(roomId);
            setupLeaveDialog(roomId);
            getLoaderManager().initLoader(0, null, loaderCallbacks);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SIS_KEY_ROOM_ID, roomId);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.list_view_screen, container, false);
        listView = (CarouselListView) root.findViewById(R.id.list);
        collectionsManager = ((CarouselBaseUserActivity) getActivity()).getCollectionsManager();
        adapter = new RoomSettingsAdapter(getActivity(), ((CarouselBaseUserActivity) getActivity()).getAccount().getContactManager());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // The watcher starts listening here and stops in onDestroyFragmentView, so the two stay
        // paired with the view's lifetime.
        loadingHelper = new SoftKeyboardWatcher(root);
        loadingHelper.setListener(new RoomSettingsCallbacks(this));
        loadingHelper.startListening();

        return root;
    }

    @Override
    public void onDestroyFragmentView() {
        super.onDestroyFragmentView();
        loadingHelper.stopListening();
    }

    /**
     * This uses getActivity(), so it must run while attached. Each call replaces nameField and
     * renameDialog, so the OK listener carries the given room id.
     */
    private void setupRenameDialog(String roomId) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.rename_room_dialog_body, null);
        nameField = (EditText) dialogLayout.findViewById(R.id.room_name);
        renameDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.room_settings_rename_alert_title)
                .setView(dialogLayout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new RenameClickListener(this, roomId))
                .create();
        // NameWatcher toggles renameDialog's button, and renameDialog is assigned above before any
        // text can change.
        nameField.addTextChangedListener(new NameWatcher(this));
    }

    /**
     * If the keyboard is open, finishing is deferred: roomLeft is set and the keyboard is hidden,
     * and RoomSettingsCallbacks finishes once the watcher reports it hidden. Otherwise the
     * activity finishes at once.
     */
    final void finishAfterLeave() {
        if (loadingHelper.isKeyboardShown()) {
            roomLeft = true;
            ViewUtils.hideKeyboard(getActivity());
        } else {
            getActivity().finish();
        }
    }

    /**
     * Nothing happens until the room is loaded. The analytics event records the access level
     * derived from the room at copy time.
     */
    final void copyRoomLink() {
        if (room != null) {
            ClipboardUtils.copyToClipboard(getActivity(), room.getInfo().getRoomUrl());
            Toast.makeText(getActivity(), R.string.copy_link_clipboard, Toast.LENGTH_LONG).show();

            LinkAccess linkAccess = LinkAccess.fromRoom(room);
            new RoomCopyLinkFromSettingsEvent()
                    .setCurrentAccessibility(toAnalyticsAccess(linkAccess))
                    .setNumPosts(room.getInfo().getNumPosts())
                    .setNumMembers(room.getMembers().size())
                    .setRoomId(room.getInfo().getId())
                    .submit(getSyncContext());
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = new RoomItemClickListener(this);

    final void showRenameDialog() {
        // A visible soft-input state makes the keyboard open together with the dialog.
        renameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        renameDialog.show();
        // The dialog is shown before setText, so its buttons exist when NameWatcher reacts to the
        // new text.
        nameField.setText(name);
        // Selecting the whole old name lets typing replace it; for "Trip" the selection is 0 to 4.
        nameField.setSelection(0, name.length());
    }

    /**
     * Identifies the current user by Dropbox account id for roomRemoveMembers. A failing contact
     * lookup throws DbxException up to LeaveClickListener.
     */
    final DbxRoomInvite buildMeInvite() throws com.dropbox.sync.android.DbxException {
        DbxContactV2 me = getAccount().getContactManager().getMeContact();
        return new DbxRoomInvite(me.getDisplayName(), DbxContactVectorType.ACCOUNT_ID, me.getDbxAccountId());
    }

    private void setupLeaveDialog(String roomId) {
        // The confirm button's listener is bound to this room id, so changeRoom rebuilds the
        // dialog.
        leaveDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.room_settings_leave_alert_title)
                .setMessage(R.string.room_settings_leave_alert_details)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.room_settings_leave_alert_confirm, new LeaveClickListener(this, roomId))
                .create();
    }

    final void showLeaveDialog() {
        // Show the "confirm leave" dialog, which will eventually result in a call to finish().
        leaveDialog.show();
    }

    /**
     * MODAL. Can take some time to finish.
     */
    public void setLinkAccess(LinkAccess linkAccess) {
        // Nothing happens until the fragment is attached and the room is loaded, since the task
        // needs roomId and the event needs the room's counts.
        final FragmentActivity activity = getActivity();
        if (roomId == null || room == null || activity == null) {
            return;
        }

        final boolean canViewPhotoPage;
        final boolean canViewRoom;
        // Each choice maps to two flags: OFF gives (false, false), ANYONE_CAN_VIEW gives (true,
        // false) and ANYONE_CAN_POST gives (true, true).
        switch (linkAccess) {
            case OFF:
                canViewPhotoPage = false;
                canViewRoom = false;
                break;
            case ANYONE_CAN_VIEW:
                canViewPhotoPage = true;
                canViewRoom = false;
                break;
            case ANYONE_CAN_POST:
                canViewPhotoPage = true;
                canViewRoom = true;
                break;
            default:
                throw new RuntimeException("Got unexpected link access type: " + linkAccess);
        }

        final DbxLassPermissions permissions = new DbxLassPermissions(canViewPhotoPage, canViewRoom);
        // The task receives only a weak reference to the activity. It shows its progress dialog as
        // it is built, which makes this call modal until the update finishes.
        new UpdateLinkPermissionsTask(collectionsManager, roomId, permissions, new WeakReference<Activity>(activity)).execute();

        // The event is submitted right away, without waiting for the update's outcome.
        new RoomChangeLinkAccessibilityEvent()
                .setNewAccessibility(toAnalyticsAccess(linkAccess))
                .setNumPosts(room.getInfo().getNumPosts())
                .setNumMembers(room.getMembers().size())
                .setRoomId(room.getInfo().getId())
                .submit(getSyncContext());
    }

    /**
     * Translates the screen's access level into the analytics enum; the trailing throw covers any
     * value without a case.
     */
    private static LinkAccessibility toAnalyticsAccess(LinkAccess linkAccess) {
        switch (linkAccess) {
            case OFF:
                return LinkAccessibility.OFF;
            case ANYONE_CAN_VIEW:
                return LinkAccessibility.LINK_CAN_VIEW;
            case ANYONE_CAN_POST:
                return LinkAccessibility.LINK_CAN_POST;
        }
        throw new RuntimeException("Unknown link access type: " + linkAccess);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        // Request code 0 is the add-members request started from RoomItemClickListener.
        if (requestCode == 0 &&
                resultCode == Activity.RESULT_OK) {
            // If members were added to the room, propagate RESULT_OK and finish.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private final LoaderManager.LoaderCallbacks<RoomSettingsLoadResult> loaderCallbacks = new RoomSettingsLoaderCallbacks(this);

    /**
     * Switches to a replacement room id. It rebuilds both dialogs so their listeners carry the new
     * id, then starts a fresh loader for it.
     */
    final void changeRoom(String roomId) {
        if (this.roomId != null) {
            // initLoader with an existing id reuses the old loader, which would keep loading the
            // old room, so it is destroyed first. When no id was set, no loader exists to destroy.
            getLoaderManager().destroyLoader(0);
        }
        this.roomId = roomId;
        setupRenameDialog(roomId);
        setupLeaveDialog(roomId);
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }
}

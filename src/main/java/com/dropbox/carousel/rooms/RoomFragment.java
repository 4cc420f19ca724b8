/*
 * Drives the room conversation screen. createView builds the list, composer, new-post banner and
 * email banner, and wires up listener objects that call back into this fragment's package-private
 * fields and methods. Room snapshots arrive through setRoomData, which compares each one with the
 * previous snapshot before storing it and then queues a RoomRefreshTask. setQuery and onResume2
 * also queue their work, through runWhenResumed and runWhenViewCreated. Photos picked in the
 * events screen come back through handleActivityResult, wait in pendingPhotoIds, and are applied
 * to the composer on the next onResume, which also raises the keyboard.
 */
package com.dropbox.carousel.rooms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import dalnoria.db1150200.analytics.RoomAddPhotosButtonTapEvent;
import dalnoria.db1150200.analytics.RoomAttachPhotosEvent;
import dalnoria.db1150200.analytics.RoomSendMessageEvent;
import app.carousel.interaction.SoftKeyboardWatcher;
import app.util.CompatUtils;
import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.debug.InstanceCounter;
import com.dropbox.carousel.events.EventsActivity;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.PostEntry;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.sharing.Composer;
import com.dropbox.carousel.sharing.ComposerViewController;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.RangeListener;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxMetadataType;
import com.dropbox.sync.android.DbxPostInfo;
import com.dropbox.sync.android.DbxPostType;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountChangeListener;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.NavigableSet;

// Controller for the "room conversation screen",
// i.e. the screen showing the photos and comments from a Room.
//
// The content is shown in a RoomConversationListView.
public class RoomFragment extends BaseUserFragment implements RoomPage {
    private final static String CLASS_NAME = RoomFragment.class.getName();
    private final static String SIMPLE_NAME = RoomFragment.class.getSimpleName();

    /**
     * Shared with KeyboardShowRunnable, which posts its retries and the delayed check here; it
     * runs on the looper of the thread that built the fragment.
     */
    final Handler handler = new Handler();

    /**
     * Taken from saved state or ARG_ROOM_ID in onPreCreate. While it is null, the composer stays
     * disabled and NewRowsVisibleListener ignores range changes.
     */
    String roomId;
    /**
     * Holds the last snapshot given to setRoomData; it is replaced only after being compared with
     * the incoming one.
     */
    RoomData roomState;

    /**
     * Created and started in onPreCreate, stopped in onDestroyFragmentView.
     */
    CameraUploadTracker postListModel;
    /**
     * Built in onPreCreate only when a room id is known; updateSortKeyRange sets its viewport.
     */
    ThumbnailView roomStore;

    // Primary view for displaying room content.
    RoomConversationListView roomList;

    // "Sticky" notification when there are new entries in the room list.
    TextView newPostNotification;

    // Banner shown when the user's email address is not verified.
    private View emailVerificationWarning;

    /**
     * Created in createView; the resume, pause and busy checks dereference it, so they assume the
     * view exists.
     */
    ComposerViewController composerController;

    DbxCollectionsManager collectionsManager;
    ContactManagerV2 contactManager;

    /**
     * Set through setCallbacks; createView reads it without a null check.
     */
    RoomRowCallbacks callbacks3;

    RoomPostAdapter adapter;

    // Tracks whether the soft keyboard is currently shown.
    SoftKeyboardWatcher pendingLoader;

    /**
     * Keys for values written in onSaveInstanceState and read back in onPreCreate.
     */
    private static final String SIS_KEY_HANDLED_FIRST_LOAD = "SIS_KEY_HANDLED_FIRST_LOAD";
    private static final String SIS_KEY_LIST_SCROLL_POSITION = "SIS_KEY_LIST_SCROLL_POSITION";
    private static final String SIS_KEY_SUBMITTED_POST = "SIS_KEY_SUBMITTED_POST";
    private static final String SIS_ROOM_ID = "SIS_ROOM_ID";

    /**
     * Argument keys filled by the factory methods; ARG_PHOTO_IDS is accepted only together with
     * ARG_MESSAGE.
     */
    private static final String ARG_ROOM_ID = "ARG_ROOM_ID";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_PHOTO_IDS = "ARG_PHOTO_IDS";

    /**
     * Compared in handleActivityResult with the request started by openEventsPicker.
     */
    private static final int ADD_PHOTOS_REQUEST_CODE = 0;

    /**
     * True between onPause and the next onResume; handleActivityResult copies it into
     * returnedFromEvents.
     */
    private boolean paused;
    // True if we've already moved the list to the bottom once for the current room
    boolean handledFirstLoad = false;

    // Scroll position of the list restored from the saved instance state.
    float listScrollPosition = -1;

    /**
     * Written by setSelectionMode; setRoomData asks the refresh task to update the position only
     * while it is true.
     */
    boolean visibleToUser = false;
    // Set when photos were picked; the keyboard is shown on the next resume.
    private boolean hasPendingPhotos;
    // Copy of `paused` taken when picked photos come back.
    boolean returnedFromEvents;
    // Ordered list of pending photo Ids.
    private ArrayList pendingPhotoIds;

    /**
     * Set after a successful roomAddPost, kept across recreation and reported by hasChanges.
     */
    private boolean postSubmitted = false;
    // True if the list was at the bottom when the composer was touched or focused.
    boolean focusedSelection;

    //
    // Listeners.
    //

    final PhotoItemListener photoViewListener = new PhotoViewListener(this);

    /**
     * Registered with the account in onResume and removed in onPause.
     */
    private final AccountChangeListener syncListener = new SyncStateListener(this);

    private final RangeListener newRowsListener = new NewRowsVisibleListener(this);

    private final AbsListView.OnScrollListener scrollListener = new RoomScrollListener(this);

    private final View.OnFocusChangeListener focusListener = new ComposerFocusListener(this);

    private final View.OnTouchListener touchListener = new ComposerTouchListener(this);

    /**
     * Paired with the decrement in finalize, so InstanceCounter follows live instances.
     */
    public RoomFragment() {
        InstanceCounter.increment(SIMPLE_NAME);
    }

    //
    // Factory methods.
    //

    /**
     * Creates an instance of the conversation screen for a Room.
     *
     * @param roomId ID of the Room to display.
     */
    public static RoomFragment newInstanceForRoom(String roomId) {
        // Only the room id is set, so the composer starts with no message or photos.
        Bundle args = new Bundle();
        args.putString(ARG_ROOM_ID, roomId);

        RoomFragment f = new RoomFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Creates an instance of the conversation screen for a Room with the
     * composer prefilled with a message and photos.
     *
     * @param roomId ID of the Room to display.
     * @param message Text to put into the composer.
     * @param photoIds Photo ids to attach in the composer.
     */
    public static RoomFragment newInstanceWithPhotos(String roomId, String message,
                                                     ArrayList photoIds) {
        // Both keys are written because onPreCreate requires ARG_MESSAGE whenever ARG_PHOTO_IDS is
        // present.
        Bundle args = new Bundle();
        args.putString(ARG_ROOM_ID, roomId);
        args.putString(ARG_MESSAGE, message);
        args.putSerializable(ARG_PHOTO_IDS, photoIds);

        RoomFragment f = new RoomFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Creates an instance of the conversation screen for a Room.  Does not
     * specify a room ID; rely on an explicit call to #setQuery.
     */
    public static RoomFragment newInstance() {
        RoomFragment f = new RoomFragment();
        // An empty bundle lets onPreCreate and createView call containsKey on the arguments
        // without a null check.
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        InstanceCounter.decrement(SIMPLE_NAME);
    }

    /**
     * Must run before createView, which passes callbacks3.getRowView() to the keyboard watcher.
     */
    public void setCallbacks(RoomRowCallbacks callbacks) {
        callbacks3 = callbacks;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        CompatUtils.beginTraceSection("RoomFragment onCreate");
        try {
            super.onPreCreate(savedInstanceState);

            // Flags restore first; listScrollPosition falls back to -1 when its key is absent.
            if (savedInstanceState != null) {
                handledFirstLoad = savedInstanceState.getBoolean(SIS_KEY_HANDLED_FIRST_LOAD);
                listScrollPosition = savedInstanceState.getFloat(SIS_KEY_LIST_SCROLL_POSITION, -1);
                postSubmitted = savedInstanceState.getBoolean(SIS_KEY_SUBMITTED_POST);
            }

            setHasOptionsMenu(true);

            CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();

            collectionsManager = activity.getCollectionsManager();
            contactManager = activity.getAccount().getContactManager();

            postListModel = new CameraUploadTracker(collectionsManager);
            postListModel.start();

            // A room id in saved state wins over the argument, so a room set later through
            // setQuery survives recreation.
            if (savedInstanceState != null) {
                roomId = savedInstanceState.getString(SIS_ROOM_ID);
            }

            if (roomId == null && getArguments().containsKey(ARG_ROOM_ID)) {
                roomId = getArguments().getString(ARG_ROOM_ID);
            }

            // With no room id, this method leaves roomStore null.
            if (roomId != null) {
                roomStore = ThumbnailView.forRoom(roomId, collectionsManager);
            }

            // Marks the prefilled photos so the first onResume hands them to the composer and
            // shows the keyboard.
            if (getArguments().containsKey(ARG_PHOTO_IDS)) {
                Preconditions.checkTrue(getArguments().containsKey(ARG_MESSAGE));
                pendingPhotoIds = (ArrayList) getArguments().getSerializable(ARG_PHOTO_IDS);
                hasPendingPhotos = true;
            }
        } finally {
            CompatUtils.endTraceSection();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // handledFirstLoad is put into the savedInstanceState such that the room view
        // won't scroll to the bottom when it's paged away and then back onto.
        outState.putBoolean(SIS_KEY_HANDLED_FIRST_LOAD, handledFirstLoad);
        // The scroll position is stored only once the list exists; otherwise the restore falls
        // back to -1.
        if (roomList != null) {
            outState.putFloat(SIS_KEY_LIST_SCROLL_POSITION, roomList.getScrollPosition());
        }
        outState.putBoolean(SIS_KEY_SUBMITTED_POST, postSubmitted);
        // Saved so onPreCreate can prefer it over the argument.
        outState.putString(SIS_ROOM_ID, roomId);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InstanceCounter.increment("RoomFragment::createView");

        View v = inflater.inflate(R.layout.room_conversation_screen, container, false);
        roomList = (RoomConversationListView) v.findViewById(R.id.room_post_list);
        // The list reports visible row ranges to NewRowsVisibleListener and scrolling to
        // RoomScrollListener.
        roomList.setNewRowsVisibleListener(newRowsListener);
        roomList.setOnScrollListener(scrollListener);

        newPostNotification = (TextView) v.findViewById(R.id.new_post_notification);
        newPostNotification.setOnClickListener(new NewPostClickListener(this));

        emailVerificationWarning = v.findViewById(R.id.email_verification_warning);
        TextView warningText = (TextView) emailVerificationWarning.findViewById(R.id.warning_banner_text);
        warningText.setText(R.string.room_verify_email_warning);
        // Tapping the banner opens the email verification screen through VerifyEmailClickListener.
        emailVerificationWarning.setOnClickListener(new VerifyEmailClickListener(this));

        // add the composer view
        Composer composer = (Composer) v.findViewById(R.id.composer);
        // The message field and the photo list message share one touch listener, so touching
        // either records the list position and requests the keyboard.
        composer.getMessage().setOnFocusChangeListener(focusListener);
        composer.getMessage().setOnTouchListener(touchListener);

        composerController = new ComposerViewController(getActivity(), composer,
                ((CarouselBaseUserActivity) getActivity()).getCollectionsManager());
        composerController.start();
        composerController.getPhotoListMessage().setOnTouchListener(touchListener);
        // The composer's send and add-photos actions route to sendPost and openEventsPicker.
        composerController.setListener(new ComposerCallback(this));
        if (getArguments().containsKey(ARG_MESSAGE)) {
            composerController.getActiveMessageView().setText(getArguments().getString(ARG_MESSAGE));
        }

        // The watcher observes the callbacks' row view; its keyboard state gates the focus, touch,
        // photo and keyboard retry logic.
        pendingLoader = new SoftKeyboardWatcher(callbacks3.getRowView());
        pendingLoader.setListener(new RoomScrollCallbacks(this));
        pendingLoader.startListening();

        // With a room id, adapter setup is queued now; without one, only the banners update, which
        // hides the warning and disables the composer.
        if (roomId != null) {
            onResume2();
        } else {
            updateEmailWarning();
        }

        return v;
    }

    @Override
    public void onDestroyFragmentView() {
        InstanceCounter.decrement("RoomFragment::createView");
        super.onDestroyFragmentView();
        // Stops what onPreCreate and createView started.
        postListModel.stop();
        composerController.stop();
        pendingLoader.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        // Thumbnails turn on when the composer already holds photos or picks are waiting.
        if (!composerController.getRecipients().isEmpty() || pendingPhotoIds != null) {
            composerController.setThumbnailsActive(true);

            // Waiting picks move into the composer once and are cleared, so a later resume does
            // not apply them again.
            if (pendingPhotoIds != null) {
                composerController.setRecipients(pendingPhotoIds);
                pendingPhotoIds = null;
            }
        }

        // The composer starts each resume unfocused; a waiting pick refocuses it below.
        composerController.getActiveMessageView().clearFocus();

        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();
        // Paired with removeListener in onPause, so account changes refresh the banner only while
        // the fragment is resumed.
        activity.getAccount().getCallback().addListener(syncListener);
        updateEmailWarning();

        if (adapter != null) {
            adapter.pause();
        }

        // Set by onPreCreate for prefilled photos or by handleActivityResult after a pick; focus
        // and the keyboard are requested once, then the flag clears.
        if (hasPendingPhotos) {
            composerController.focusMessage();
            showKeyboardForView(composerController.getActiveMessageView());
            hasPendingPhotos = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Thumbnails turn off only when the composer holds photos, mirroring onResume.
        if (!composerController.getRecipients().isEmpty()) {
            composerController.setThumbnailsActive(false);
        }

        paused = true;

        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();
        activity.getAccount().getCallback().removeListener(syncListener);

        composerController.getActiveMessageView().clearFocus();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        // Any result other than OK for request code 0 is ignored, and the composer keeps its
        // photos.
        if (requestCode == ADD_PHOTOS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Object obj = data.getSerializableExtra("EXTRA_SELECTED_PHOTO_IDS");
            Preconditions.checkTrue(obj instanceof ArrayList);

            // The returned ids replace any earlier waiting picks; onResume applies them.
            pendingPhotoIds = (ArrayList) obj;
            returnedFromEvents = paused;
            hasPendingPhotos = true;

            if (getActivity() != null) {
                UserSession user = ((CarouselBaseUserActivity) getActivity()).getAccount();
                new RoomAttachPhotosEvent().
                        setNumPhotosSelected(pendingPhotoIds.size()).
                        submit(user.getCallback());
            }
        }
    }

    @Override
    public void setQuery(String id) {
        // The new id is handled by RoomIdLoadTask once the fragment is resumed.
        RoomIdLoadTask task = new RoomIdLoadTask(this, id);
        runWhenResumed(task);
    }

    @Override
    public void onResume2() {
        // Adapter setup waits until the view exists.
        runWhenViewCreated(new RoomAdapterSetupTask(this));
    }

    @Override
    public void onPause2() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy2() {
        if (roomList != null) {
            roomList.refreshTrackedViews();
        }
    }

    @Override
    public void setSelectionMode(boolean selecting) {
        visibleToUser = selecting;
    }

    @Override
    public boolean hasChanges() {
        return postSubmitted;
    }

    @Override
    public boolean isBusy() {
        boolean busy = false;
        // Message text or any attached photo shows the discard dialog and reports busy; an empty
        // composer returns false without a dialog.
        if (composerController.getMessageText().length() != 0 || composerController.getRecipients().size() != 0) {
            RoomFragment$DiscardRoomPostDialog dialog = RoomFragment$DiscardRoomPostDialog.newInstance(this);
            dialog.showTagged(getFragmentManager());
            busy = true;
        }
        return busy;
    }


    @Override
    public void setRoomData(RoomData room) {
        // determine if we have any new like changes....
        boolean likeChanges = hasPendingLikeChanges(roomState, room);
        // newOwnPost needs likeChanges, so it is false for the first snapshot or when either
        // snapshot is null. It then requires the newest post to be the user's own and not a
        // metadata entry.
        boolean newOwnPost = likeChanges &&
                ((PostEntry) room.snapshot.posts.last()).postInfo.getIsOwnPost() &&
                ((PostEntry) room.snapshot.posts.last()).postInfo.getPostType() != DbxPostType.METADATA;
        // A position update is requested only while visibleToUser is set and the new snapshot has
        // posts.
        boolean updatePos = visibleToUser && room != null && room.snapshot.posts.size() > 0;

        // Stored only after the comparison above, which needs the previous snapshot still in
        // roomState.
        roomState = room;
        runWhenResumed(new RoomRefreshTask(this, likeChanges, newOwnPost, updatePos));
    }

    @Override
    public PhotoView getPhotoView(long cpid) {
        PhotoView view = null;
        if (roomList != null) {
            Pair pos = findRowPair(cpid);
            if (pos != null) {
                // Both indices come from adapter.findPosition for the photo's sort key.
                view = roomList.getPhotoView((Integer) pos.first, (Integer) pos.second);
            }
        }
        return view;
    }

    @Override
    public boolean hasPhoto(long cpid) {
        Pair pos = findRowPair(cpid);
        // A photo with no known row, or a missing list, reports true; otherwise
        // adjustPositionIntoView decides for that row.
        boolean visible = pos == null || roomList == null ||
                roomList.adjustPositionIntoView((Integer) pos.first);
        return visible;
    }

    /**
     * Returns null until the adapter and snapshot exist, or when the id has no sort key in
     * postOrderItems.
     */
    private Pair findRowPair(long cpid) {
        Pair pos = null;
        if (adapter != null && roomState != null && roomState.snapshot != null) {
            ItemSortKey key = roomState.itemViews.postOrderItems.sortKeyForIdIfPresent(cpid, -1);
            if (key != null) {
                pos = adapter.findPosition(key);
            }
        }
        return pos;
    }

    //
    // Helper methods.
    //

    final void updateEmailWarning() {
        // Called from createView, onResume and SyncStateListener, so the composer follows both
        // room and account changes.
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();
        DbxAccount account = activity.getAccount().getCallback();
        // Without a room, both the banner and the composer are hidden. When AccountInfoHelper.isEmailVerified() rejects
        // account.getAccountInfo(), the banner is shown in place of the composer.
        if (roomId == null) {
            emailVerificationWarning.setVisibility(View.GONE);
            composerController.disable();
        } else if (!AccountInfoHelper.isEmailVerified(account.getAccountInfo())) {
            emailVerificationWarning.setVisibility(View.VISIBLE);
            composerController.disable();
        } else {
            emailVerificationWarning.setVisibility(View.GONE);
            composerController.enable();
        }
    }

    final void sendPost() {
        try {
            // The same message and recipients are read again below for the analytics event, so
            // reset must stay after the event.
            collectionsManager.getCarouselClient().roomAddPost(roomId, composerController.getMessageText(),
                    composerController.getRecipients());
            postSubmitted = true;
            if (getActivity() != null) {
                UserSession user = ((CarouselBaseUserActivity) getActivity()).getAccount();
                new RoomSendMessageEvent().
                        setMessageLength(composerController.getMessageText().length()).
                        setNumPhotos(composerController.getRecipients().size()).
                        submit(user.getCallback());
                // The composer is reset and the keyboard hidden only while attached.
                composerController.reset();
                ViewUtils.hideKeyboard(getActivity());
            }
        } catch (AuthException e) {
            // Ignored.
        } catch (DbxException e) {
            // DbxException is rethrown unchecked. AuthException is swallowed and leaves postSubmitted and the composer
            // unchanged.
            throw new RuntimeException(e);
        }
    }

    final void openEventsPicker() {
        // The picker opens with the composer's current ids preselected; its result returns to
        // handleActivityResult under request code 0.
        Intent i = EventsActivity.createIntentWithSelection(getActivity(),
                composerController.getRecipients());
        startActivityForResult(i, ADD_PHOTOS_REQUEST_CODE);
        if (getActivity() != null) {
            UserSession user = ((CarouselBaseUserActivity) getActivity()).getAccount();
            new RoomAddPhotosButtonTapEvent().submit(user.getCallback());
        }
    }

    final void updateTitle() {
        // Title and menu refresh only once room data exists; the first-load scroll is tried either
        // way.
        if (roomState != null) {
            Activity activity = getActivity();
            getActionBar().setTitle(roomState.room.getInfo().getName());
            activity.invalidateOptionsMenu();
        }
        scrollToLastRowOnce();
    }

    private void scrollToLastRowOnce() {
        // Jump the user to the last row of the list for the first load.
        if (!handledFirstLoad && roomState != null && roomList != null && roomState.rows.size() > 0) {
            // Set before scrolling so the jump happens once per room. Because it is saved, paging
            // away and back does not repeat it.
            handledFirstLoad = true;
            // For example, with 12 items the selection moves to position 11.
            int lastRow = roomList.getCount() - 1;
            roomList.setSelection(lastRow);
            if (callbacks3 != null) {
                callbacks3.onDataChanged();
            }
        }
    }

    /**
     * Returns true when new posts arrived that are not only like toggles cancelling out. For
     * example, with 5 old posts and 7 new ones, if the two newer entries are one creator liking
     * and then unliking the same photo, count is 2 and the set ends empty, giving false. If one of
     * them is an ordinary post, count 1 < 2 gives true.
     */
    private boolean hasPendingLikeChanges(RoomData oldRoom, RoomData newRoom) {
        // Nothing counts as a change before the first load is handled or when either snapshot is
        // missing.
        if (!handledFirstLoad || oldRoom == null || newRoom == null) {
            return false;
        }
        NavigableSet<PostEntry> oldEntries = oldRoom.snapshot.posts;
        NavigableSet<PostEntry> newEntries = newRoom.snapshot.posts;
        boolean add = oldEntries.size() < newEntries.size();
        if (!add) {
            return false;
        }
        // Only entries strictly after the old last post are examined.
        NavigableSet<PostEntry> subset = newEntries.tailSet(oldEntries.last(), false);
        HashSet<Pair> likes = new HashSet<Pair>();
        int count = 0;
        boolean likeChanges = false;
        for (PostEntry entry : subset) {
            DbxPostInfo info = entry.postInfo;
            if (info.getPostType() == DbxPostType.METADATA) {
                if (info.getMetadataType() == DbxMetadataType.LIKE) {
                    count++;
                    // Keyed by creator and photo, so a later unlike from the same creator removes
                    // the earlier like.
                    Pair tuple = Pair.create(info.getCreatorAccountId(),
                            info.getMetadataArgs().getPhotoLuid());
                    if (info.getMetadataArgs().getLikeStatus()) {
                        likes.add(tuple);
                    } else {
                        likes.remove(tuple);
                    }
                }
            }
        }
        // Any non-like entry, or likes left standing, counts as a change.
        if (count < subset.size() || !likes.isEmpty()) {
            likeChanges = true;
        }
        return likeChanges;
    }

    final void updateNewPostNotification() {
        // The banner reflects only the newest post, and only when someone else posted it.
        PostEntry entry = (PostEntry) roomState.snapshot.posts.last();
        if (!entry.postInfo.getIsOwnPost()) {
            int newPhotos = entry.getPhotoCount();
            int newVideos = entry.getVideoCount();
            String message;
            // Mixed media uses a fixed string, and a single kind uses its plural with the count;
            // for example, 3 photos and no videos picks the new_photos plural for 3. A post with
            // neither falls back to new_message.
            if (newPhotos > 0 && newVideos > 0) {
                message = getActivity().getResources().getString(R.string.new_photos_and_videos);
            } else if (newPhotos > 0) {
                message = getActivity().getResources().getQuantityString(R.plurals.new_photos, newPhotos);
            } else if (newVideos > 0) {
                message = getActivity().getResources().getQuantityString(R.plurals.new_videos, newVideos);
            } else {
                message = getActivity().getResources().getString(R.string.new_message);
            }
            newPostNotification.setText(message);
            newPostNotification.setVisibility(View.VISIBLE);
        }
    }

    void showKeyboardForView(TextView v) {
        // Posted rather than run inline, so the first attempt happens on a later handler turn and
        // KeyboardShowRunnable can retry.
        KeyboardShowRunnable task = new KeyboardShowRunnable(this, v);
        handler.post(task);
    }

    final void updateSortKeyRange() {
        // Called by NewRowsVisibleListener once a visible row has photos.
        Preconditions.checkNotNull(roomList);

        // Restrict the loaded range to the rows currently in view.
        ItemSortKey first = roomList.getFirstRowSortKey();
        ItemSortKey last = roomList.getLastRowSortKey();
        if (first != null && last != null) {
            roomStore.setViewport(first, last);
        } else {
            Preconditions.checkTrue(first == null && last == null,
                    "if one sort key is null, the other one must be too");
            // When both keys are null, as with no rows in view, the viewport is set to MAX_KEY at
            // both ends.
            roomStore.setViewport(ItemSortKey.MAX_KEY, ItemSortKey.MAX_KEY);
        }
    }
}

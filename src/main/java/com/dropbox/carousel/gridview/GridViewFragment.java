/*
 * Hosts the photo grid together with a rooms slideover drawer. onUserCreateView inflates the
 * layout and wires up the drawer, rooms list, email warning, window loader and speed scroller.
 * onUserActivityCreated then takes the selection model from the activity and builds the grid
 * adapter, so it depends on those views already existing. onResume registers the selection and
 * account listeners, brings the action mode in line with the model, runs pendingActions and starts
 * the rooms loader; onPause removes both listeners. New data arrives through onDataLoaded, which
 * feeds the adapter and restores a scroll position. updateEmptyState then decides which of the
 * initial-load, empty and grid views is visible.
 */
package com.dropbox.carousel.gridview;

import android.app.LoaderManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Pair;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dalnoria.db10010.analytics.ShowEmptyEvent;
import dalnoria.db10010.analytics.ShowEmptyPendingEvent;
import dalnoria.db10010.log.Logger;
import dalnoria.db10010.model.GridWindowModel;
import dalnoria.db10010.model.RoomsData;
import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;
import dalnoria.db10010.model.WindowLoader;
import dalnoria.db10010.session.ViewHost;
import dalnoria.db10010.sync.DeltaSyncHelper;

import com.dropbox.android_util.activity.base.BaseActivity;
import com.dropbox.android_util.util.Asserts;
import com.dropbox.carousel.EventsGridViewActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.debug.PerfTrace;
import com.dropbox.carousel.onboarding.RoomsHintHelper;
import com.dropbox.carousel.rooms.RoomsAdapter;
import com.dropbox.carousel.rooms.RoomsBubble;
import com.dropbox.carousel.sharing.VerifyEmailView;
import com.dropbox.carousel.widget.CarouselDrawerLayout;
import com.dropbox.carousel.widget.DrawerDelegate;
import com.dropbox.carousel.widget.PhotoActionListener;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.AccountChangeListener;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.WriteException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Fragment for the photo grid view with the rooms slideover.
 */
public class GridViewFragment extends BaseUserFragment {
    private static final String LOG_TAG = GridViewFragment.class.toString();

    /**
     * Delay of 10000 ms (10 s) after the initial-load view appears before EmptyStateTimeout runs.
     * updateEmptyState cancels it as soon as it takes the other branch.
     */
    private static long EMPTY_STATE_DELAY_MS = 10000;

    // An arbitrary but nicely identifiable Fragment tag.
    public static String FRAGMENT_TAG = "GRID_VIEW_FRAG_TAG";

    // Keys for opts passed as arguments.

    // Whether the grid stays locked in selection mode.
    public static final String ARG_LOCK_IN_SELECTION_MODE = "ARG_LOCK_IN_SELECTION_MODE";

    // The title shown during selection mode.
    public static final String ARG_SELECT_MODE_TITLE = "ARG_SELECT_MODE_TITLE";

    // The text label for the share button.
    public static final String ARG_SHARE_BUTTON_TEXT_RESID = "ARG_SHARE_BUTTON_TEXT_RESID";

    // If rooms bubble should not be shown.
    public static final String ARG_HIDE_ROOMS_BUBBLE = "ARG_HIDE_ROOMS_BUBBLE";

    // If true, the grid should *not* show the share button in select mode.
    public static final String ARG_HIDE_SHARE_BUTTON_IN_SELECT = "ARG_HIDE_SHARE_BUTTON_IN_SELECT";

    // If true, the grid should *not* show the verify email warning in select mode.
    public static final String ARG_HIDE_VERIFY_ACCOUNT_IN_SELECT = "ARG_HIDE_VERIFY_ACCOUNT_IN_SELECT";

    // If true, selectable UI elements will be single select.
    public static final String ARG_SINGLE_SELECT_MODE = "ARG_SINGLE_SELECT_MODE";

    /**
     * Set to true from the arguments in onUserActivityCreated and never set back to false in this
     * class.
     */
    boolean lockInSelectionMode = false;

    /**
     * Marker meaning "scrolled to the bottom". getFirstVisibleItem produces it and
     * restoreListPosition turns it into the last row, so the grid stays pinned to the bottom even
     * when rows are added.
     */
    private static final ItemSortKey EMPTY_SORT_KEY = new ItemSortKey("", "");

    // Actions run on every resume.
    private Set pendingActions;

    GridViewListener selectionListener;

    // The sort key of the first visible entry and its offset from the top of the list, used to
    // restore the scroll position.
    private Pair firstVisiblePhoto;

    private CarouselDrawerLayout drawerLayout;
    View emailVerificationWarning;

    // Custom action bar view
    private View actionBarView;

    SelectionModel dataModel;
    int shareButtonTextResId;

    boolean isBootstrapped = false;
    /**
     * Recomputed by countUnreadRooms and copied into the bubble each time onCreateOptionsMenu
     * runs.
     */
    int unreadRoomCount = 0;
    /**
     * The same Handler must both post and remove emptyStateRunnable, or removeCallbacks would not
     * match the pending post.
     */
    final Handler handler = new Handler();
    /**
     * Non-null only while a timeout is pending, which stops updateEmptyState from posting a second
     * one.
     */
    private Runnable emptyStateRunnable;

    // Rooms slideover
    View roomsSlideover;
    ListView roomList;
    RoomsAdapter roomsAdapter;
    View roomsListFooter;
    private View emptyRoomsView;
    private RoomsBubble roomsBubble;
    /**
     * Cached by updateEmailWarning and read by startSelectionMode and isEmailVerified. It stays
     * false until updateEmailWarning first runs.
     */
    private boolean emailVerified;

    // Photo to scroll to once it has been loaded.
    private long pendingPhotoLuid = -1;

    /** Initial load state */
    View initialLoadView;
    View errorStateView;
    private View emptyGridView;
    /**
     * One-shot flag that is cleared the first time the initial-load view is shown. It is saved in
     * instance state so that a recreated fragment does not log again.
     */
    private boolean canLogEmptyPendingEvent;

    /** Main grid view */
    private View mainListContainer;

    /**
     * Started in onUserCreateView, passed to the adapter, and stopped in onUserDestroyView, so
     * each created view gets its own running loader.
     */
    private WindowLoader windowLoader;

    SpeedScroller speedScroller;

    /** Speed scroller-specific views */
    private View speedScrollerDropShadow;
    private ImageView speedScrollerToday;
    private ImageView speedScrollerCenterMark;

    PhotoGridListView photoGridList;

    PhotoGridAdapter gridAdapter;

    /**
     * Whether we're in selection mode.
     */
    ActionMode actionMode;

    //account for onboarding
    RoomsHintHelper roomsHintHelper;

    DbxCollectionsManager collectionsManager;

    RoomsData roomsData;
    /**
     * Latest data set from onDataLoaded. It is null before the first load, and its photos may also
     * be null, which is why hasPhoto and updateEmptyState check both.
     */
    PhotoGridController listData;
    ViewHost userComponent;

    /* Listeners */
    private final DrawerDelegate drawerCallback = new GridDrawerDelegate(this);
    private final AbsListView.OnScrollListener scrollListener = new GridScrollListener(this);
    private final SelectionListener dataWindowListener = new GridSelectionListener(this);
    private final EventHeaderDelegate photoSelectListener = new GridHeaderDelegate(this);
    private final PhotoActionListener photoActionListener = new GridPhotoActionListener(this);
    private final ScrubListener scrollScrubListener = new GridScrubListener(this);
    private final ActionMode.Callback selectionCallback = new SelectionActionModeCallback(this);
    private final AccountChangeListener dbxListener = new AccountInfoListener(this);
    private final LoaderManager.LoaderCallbacks loaderCallbacks = new RoomsLoaderCallbacks(this);

    /** Fragment args  **/
    public static GridViewFragment newInstance(boolean lockInSelectionMode,
                                               int selectModeTitle,
                                               int shareButtonTextResId,
                                               boolean hideRoomsBubble,
                                               boolean hideShareButtonInSelect,
                                               boolean hideVerifyAccountInSelect,
                                               boolean singleSelectMode) {
        // Options go into the arguments Bundle rather than fields because Android restores a
        // fragment's arguments when it recreates it. They are read later in onUserActivityCreated,
        // onCreateOptionsMenu and startSelectionMode.
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOCK_IN_SELECTION_MODE, lockInSelectionMode);
        args.putInt(ARG_SELECT_MODE_TITLE, selectModeTitle);
        args.putInt(ARG_SHARE_BUTTON_TEXT_RESID, shareButtonTextResId);
        args.putBoolean(ARG_HIDE_ROOMS_BUBBLE, hideRoomsBubble);
        args.putBoolean(ARG_HIDE_SHARE_BUTTON_IN_SELECT, hideShareButtonInSelect);
        args.putBoolean(ARG_HIDE_VERIFY_ACCOUNT_IN_SELECT, hideVerifyAccountInSelect);
        args.putBoolean(ARG_SINGLE_SELECT_MODE, singleSelectMode);
        GridViewFragment gvf = new GridViewFragment();
        gvf.setArguments(args);
        return gvf;
    }

    public final void setSelectionListener(GridViewListener listener) {
        selectionListener = listener;
    }

    public final void setOnboardingHelper(RoomsHintHelper helper) {
        roomsHintHelper = helper;
    }

    public final void setCanLogEmptyPendingEvent(boolean canLogEmptyPendingEvent) {
        this.canLogEmptyPendingEvent = canLogEmptyPendingEvent;
    }

    @Override
    protected final void onUserCreate(Bundle savedInstanceState) {
        super.onUserCreate(savedInstanceState);
        // onResume iterates this set, so it must exist before the first resume. Entries are never
        // removed after running, so each one runs again on every resume.
        pendingActions = new HashSet();
        setHasOptionsMenu(true);
    }

    @Override
    protected final View onUserCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.grid_view, container, false);
        userComponent = ((CarouselBaseUserActivity)getActivity()).getViewHost();
        drawerLayout = (CarouselDrawerLayout)rootView.findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new RoomsDrawerListener(this));
        emailVerificationWarning = rootView.findViewById(R.id.email_verification_warning);
        TextView tv = (TextView)emailVerificationWarning.findViewById(R.id.warning_banner_text);
        tv.setText(R.string.grid_view_verify_email_warning);
        emailVerificationWarning.setOnClickListener(new VerifyEmailClickListener(this));
        // onUserActivityCreated looks up the logo and main text inside this custom view for the
        // speed scroller, so the activity's action bar must have a custom view set.
        actionBarView = getActivity().getActionBar().getCustomView();

        // Set up roomsview.
        collectionsManager = ((CarouselBaseUserActivity) getActivity()).getCollectionsManager();
        roomsSlideover = rootView.findViewById(R.id.rooms_slideover);
        roomList = (ListView) rootView.findViewById(R.id.room_list);
        ContactManagerV2 contactMananger = ((CarouselBaseUserActivity) getActivity()).getViewHost().getContactManager();

        // The footer is added before the adapter is set so that it can be added again later,
        // and is removed right after.
        if (!RoomsHintHelper.isRoomsHintDone(collectionsManager)) {
            // roomsListFooter stays null when the hint is already done.
            roomsListFooter = getActivity().getLayoutInflater().inflate(R.layout.rooms_list_footer, null);
            roomList.addFooterView(roomsListFooter);
        }

        roomsAdapter = new RoomsAdapter(getActivity(), collectionsManager, contactMananger);
        // ListView only wraps its adapter for footer support if a footer is present when
        // setAdapter is called. That is why the footer is added above and removed below.
        roomList.setAdapter(roomsAdapter);
        // ListView shows this view in place of the list whenever the adapter count is zero.
        roomList.setEmptyView(rootView.findViewById(R.id.room_list_empty));

        if (!RoomsHintHelper.isRoomsHintDone(collectionsManager)) {
            roomList.removeFooterView(roomsListFooter);
        }
        roomList.setOnItemClickListener(new RoomItemClickListener(this));
        emptyRoomsView = rootView.findViewById(R.id.slideover_email_verification_container);
        VerifyEmailView ve = (VerifyEmailView) rootView.findViewById(R.id.slideover_email_verification);
        ve.setup(collectionsManager, true);
        // Falls back to a fixed placeholder string when the account has no account info yet.
        String accountName = userComponent.getAccount().getAccountInfo() == null ? "test_to_verify@example.com" : AccountInfoHelper.getEmail(
                userComponent.getAccount().getAccountInfo());
        ve.getEmailView().setText(accountName);

        // Setup gridview.
        photoGridList = (PhotoGridListView) rootView.findViewById(R.id.main_list);
        mainListContainer = rootView.findViewById(R.id.main_list_container);

        windowLoader = new WindowLoader(collectionsManager); windowLoader.start();
        photoGridList.setWindowModel(new GridWindowModel(
                collectionsManager));

        photoGridList.setOnScrollListener(scrollListener);

        speedScroller = (SpeedScroller) rootView.findViewById(R.id.speed_scroller);
        speedScrollerDropShadow = rootView.findViewById(R.id.speed_scroller_drop_shadow);
        speedScrollerToday = (ImageView) rootView.findViewById(R.id.speed_scroller_today);
        speedScrollerCenterMark = (ImageView) rootView.findViewById(R.id.speed_scroller_center_mark);

        try {
            // While a delta is still being processed, marks the perf trace and hands a
            // DeltaProcessedCallback to the collections manager. A WriteException here is ignored.
            if (collectionsManager.getCarouselClient().getIsProcessingDelta()) {
                PerfTrace.DELTA_PROCESSING.mark();

                collectionsManager.a(new DeltaProcessedCallback(this));
            }
        } catch (WriteException e) {
        } catch (DbxException e) {
            // Any DbxException other than WriteException is rethrown unchecked.
            throw new RuntimeException("Unexpected exception:", e);
        }

        initialLoadView = rootView.findViewById(R.id.initial_load_grid_photos_view);
        errorStateView = rootView.findViewById(R.id.error_state_grid_photos_view);
        emptyGridView = rootView.findViewById(R.id.empty_grid_photos_view);

        // Runs before any data exists, so listData is null and the empty case is considered. This
        // requires the three state views assigned just above.
        updateEmptyState();

        // A restored anchor stays in firstVisiblePhoto until the first onDataLoaded consumes it
        // and clears it.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SIS_FIRST_PHOTO_ID_KEY)) {
                ItemSortKey firstPhotoId = savedInstanceState.getParcelable(SIS_FIRST_PHOTO_ID_KEY);
                int firstPhotoIdOffset = savedInstanceState.getInt(SIS_FIRST_PHOTO_OFFSET_KEY);
                firstVisiblePhoto = new Pair(firstPhotoId, firstPhotoIdOffset);
            }

            if (savedInstanceState.containsKey(SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY)) {
                canLogEmptyPendingEvent = savedInstanceState.getBoolean(SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY);
            }
        }

        drawerLayout.setDelegate(drawerCallback);

        return rootView;
    }

    @Override
    protected final void onUserActivityCreated(Bundle savedInstanceState) {
        super.onUserActivityCreated(savedInstanceState);

        // The cast requires the host activity to be an EventsGridViewActivity.
        dataModel = ((EventsGridViewActivity)getActivity()).getSelection();

        if (getArguments().getBoolean(ARG_LOCK_IN_SELECTION_MODE)) {
            lockInSelectionMode = true;
        }
        shareButtonTextResId = getArguments().getInt(ARG_SHARE_BUTTON_TEXT_RESID);
        // The adapter is built here rather than in onUserCreateView because it needs dataModel,
        // which is fetched just above.
        gridAdapter = new PhotoGridAdapter(getActivity(), dataModel, collectionsManager, windowLoader, photoActionListener, photoSelectListener);
        photoGridList.setAdapter(gridAdapter);
        speedScroller.setup(((CarouselBaseUserActivity)getActivity()).getViewHost(), photoGridList, scrollScrubListener, (ImageView) actionBarView.findViewById(R.id.action_bar_app_logo),
                (TextView) actionBarView.findViewById(R.id.action_bar_main_text), speedScrollerToday);
    }

    @Override
    protected final void onUserDestroyView() {
        // Stops the loader started in onUserCreateView before the view hierarchy is torn down.
        windowLoader.stop();
        super.onUserDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!getArguments().getBoolean(ARG_HIDE_ROOMS_BUBBLE, false)) {
            // The bubble view is reused across menu rebuilds, so its click listener is set only
            // once, while the count is refreshed on every rebuild.
            if (roomsBubble == null) {
                roomsBubble = (RoomsBubble) View.inflate(getActivity(), R.layout.action_bar_rooms_bubble, null);
                roomsBubble.setOnClickListener(new RoomsBubbleClickListener(this));
            }
            roomsBubble.setCount(unreadRoomCount);
            // Item id 0 is the id that handleDrawerItem recognises as the rooms bubble.
            MenuItem roomsMenuItem = menu.add(0, 0, 0, R.string.rooms).setActionView(roomsBubble);
            roomsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleDrawerItem(item.getItemId()) ? true :
                super.onOptionsItemSelected(item);
    }

    /**
     * Only item id 0, the rooms bubble, is handled here; any other id returns false and falls
     * through to the superclass.
     */
    private boolean handleDrawerItem(int itemId) {
        boolean handled = false;
        if (itemId == 0) {
            if (drawerLayout.j(roomsSlideover)) {
                drawerLayout.i(roomsSlideover);
            } else {
                drawerLayout.h(roomsSlideover);
            }
            handled = true;
        }
        return handled;
    }

    // START SELECTION MODE STUFF
    final void startSelectionMode() {
        // The drawer is locked closed so the slideover cannot open during selection. The warning
        // appears only when the email is unverified and the arguments do not hide it.
        actionMode = getActivity().startActionMode(selectionCallback);
        drawerLayout.setDrawerLockMode(CarouselDrawerLayout.LOCK_MODE_LOCKED_CLOSED, roomsSlideover);
        if (!emailVerified && !getArguments().getBoolean(ARG_HIDE_VERIFY_ACCOUNT_IN_SELECT, false)) {
            emailVerificationWarning.setVisibility(View.VISIBLE);
        }
    }

    final void endSelectionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
        drawerLayout.setDrawerLockMode(CarouselDrawerLayout.LOCK_MODE_UNLOCKED, roomsSlideover);
        emailVerificationWarning.setVisibility(View.GONE);
    }

    /*** Lifecycle callbacks  **/
    @Override
    public void onResume() {
        super.onResume();

        dataModel.addListener(dataWindowListener);
        // Brings the action mode in line with the model: it starts one if the model is selecting
        // but none exists, and ends it in the opposite case. This catches changes made while
        // paused, when dataWindowListener was not registered.
        if (dataModel.isSelecting()) {
            if (actionMode == null) {
                startSelectionMode();
            }
        } else {
            if (actionMode != null) {
                endSelectionMode();
            }
        }

        for (Runnable runnable: (Set<Runnable>) pendingActions) {
            runnable.run();
        }

        if (deltaSyncHelper != null) {
            deltaSyncHelper.resume();
        }

        // Start loading and listen for account changes.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
        ((CarouselBaseUserActivity)getActivity()).getViewHost().getAccount().addListener(dbxListener);
        updateEmailWarning();
        // Refreshes the grid to pick up changes missed while paused.
        notifyAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        dataModel.removeListener(dataWindowListener);

        if (deltaSyncHelper != null) {
            deltaSyncHelper.pause();
            statusTextOne.setVisibility(View.GONE);
            statusTextTwo.setVisibility(View.GONE);
        }

        ((CarouselBaseUserActivity)getActivity()).getViewHost().getAccount().removeListener(dbxListener);
    }

    private TextView statusTextOne;
    private TextView statusTextTwo;
    private DeltaSyncHelper deltaSyncHelper;

    /**
     * Returns early when detached from the activity. The top warning is changed only while
     * selecting. For example, an unverified account with zero rooms shows the slideover prompt,
     * and the same account with one room hides it.
     */
    final void updateEmailWarning() {
        // Only while attached to an activity.
        if (this.getActivity() != null) {
            emailVerified = AccountInfoHelper.isEmailVerified(((CarouselBaseUserActivity)getActivity()).getViewHost().getAccount().getAccountInfo());
            if (dataModel.isSelecting()) {
                emailVerificationWarning.setVisibility(emailVerified ? View.GONE : View.VISIBLE);
            }

            // Show the verification prompt in the slideover only when unverified and there are no rooms.
            if (!emailVerified && roomsAdapter.getCount() == 0) {
                emptyRoomsView.setVisibility(View.VISIBLE);
            } else {
                emptyRoomsView.setVisibility(View.GONE);
            }
        }
    }

    public final boolean isEmailVerified() {
        return emailVerified;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The anchor is a (sort key, offset) pair. When it is null no keys are written, and
        // onUserCreateView's containsKey check then skips the restore.
        Pair firstId = photoGridList.getScrollAnchor();
        if (firstId != null) {
            outState.putParcelable(SIS_FIRST_PHOTO_ID_KEY, (Parcelable) firstId.first);
            outState.putInt(SIS_FIRST_PHOTO_OFFSET_KEY, (Integer) firstId.second);
        }
        // Always written, so a recreated fragment keeps the one-shot logging state.
        outState.putBoolean(SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY, canLogEmptyPendingEvent);
    }


    // END SELECTION MODE STUFF

    // START GRID VIEW STUFF
    private static final String SIS_FIRST_PHOTO_ID_KEY = "SIS_FIRST_PHOTO_ID_KEY";
    private static final String SIS_FIRST_PHOTO_OFFSET_KEY = "SIS_FIRST_PHOTO_OFFSET_KEY";
    private static final String SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY = "SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY";

    public final PhotoGridListView getPhotoGridList() {
        return photoGridList;
    }

    public final PhotoGridAdapter getGridAdapter() {
        return gridAdapter;
    }

    /**
     * When the photo is already loaded, scrolls at once. Otherwise it remembers the id and
     * onDataLoaded scrolls once data containing it arrives. Only the latest requested id is kept.
     */
    public final void scrollToPhoto(final long globalPhotoId) {
        android.support.v4.widget.h.a(drawerLayout, roomsSlideover);

        if (hasPhoto(globalPhotoId)) {
            scrollToPhotoNow(globalPhotoId);
        } else {
            pendingPhotoLuid = globalPhotoId;
        }
    }

    private boolean hasPhoto(final long globalId) {
        // Ids must be positive, because pendingPhotoLuid uses -1 to mean that nothing is pending.
        Asserts.isTrue(globalId > 0, "Invalid photo luid: " + globalId);

        // Returns false before any data or photos are loaded.
        return (listData != null && listData.photos != null) ?
                listData.photos.hasPhotoWithId(globalId) :
                false;
    }

    private void scrollToPhotoNow(final long globalId) {
        Asserts.isTrue(globalId > 0, "Invalid photo luid: " + globalId);

        Asserts.notNull(listData);
        Asserts.notNull(listData.photos);
        ItemSortKey itemId = listData.photos.getSortKeyById(globalId);
        Asserts.notNull(itemId);

        int rowIdx = photoGridList.getPositionForKey(itemId);
        // Centres the row by placing its top at half the list height minus half the row height.
        // For example, a 1000 px list and a 200 px row put the top at 400, so the row spans 400 to
        // 600.
        photoGridList.setSelectionFromTop(rowIdx, (photoGridList.getHeight() / 2) - (photoGridList.getRowHeight(rowIdx) / 2));
    }

    /**
     * Loop through all the rooms in the room list and mark them as read.
     */
    final void markRoomsRead() {
        // Only rooms with uncleared posts are touched. A WriteException on one room is ignored and the loop
        // goes on to the next.
        if (roomsData != null) {
            // Only rooms with uncleared posts are cleared, and each is cleared up to its newest
            // post id.
            for (DbxRoom room: (ArrayList<DbxRoom>) roomsData.rooms) {
                if (room.getInfo().getNumUnclearedPosts() > 0) {
                    try {
                        collectionsManager.markRoomCleared(room.getInfo().getId(), room.getInfo().getNewestPostId());

                    } catch (WriteException e) {
                    } catch (DbxException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * For example, rooms with 3, 0 and 1 unread posts give a count of 2. The bubble update goes
     * through runOnUi, which needs an attached BaseActivity.
     */
    final void countUnreadRooms() {
        unreadRoomCount = 0;
        if (roomsData != null) {
            for (DbxRoom room : (ArrayList<DbxRoom>) roomsData.rooms) {
                if (room.getInfo().getNumUnreadPosts() > 0) {
                    unreadRoomCount++;
                }
            }
        }
        //update the bubble on GUI thread
        ((BaseActivity) getActivity()).runOnUi(new UnreadBubbleUpdater(this));
    }

    /**
     * Populate all data views with data.
     */
    public final void onDataLoaded(PhotoGridController dataSet) {
        // Computed before listData is replaced, so it describes the previous data set.
        final boolean hadNoPhotos = (listData == null || listData.photos == null || listData.photos.getCount() == 0);
        listData = dataSet;

        // Grab the first visible photo before setting the adapter.
        if (firstVisiblePhoto == null) {
            // A position restored from saved state takes precedence; otherwise the current
            // position is captured before the adapter changes.
            firstVisiblePhoto = getFirstVisibleItem();
        }

        PerfTrace.GRID_LOAD.start();
        // The finally block ends the trace even if setData throws. The count is -1 when photos is
        // null.
        try {
            gridAdapter.setData(dataSet.photos, dataSet.events);
        } finally {
            final int count = dataSet.photos != null ? dataSet.photos.getCount() : -1;

            PerfTrace.GRID_LOAD.end(String.valueOf(count));
        }

        // Scrolling happens only when there is at least one event. The order of precedence is the
        // pending photo, then the saved or captured anchor, then the bottom when the previous data
        // had no photos.
        if (dataSet.events != null && dataSet.events.getCount() > 0) {
            if (pendingPhotoLuid != -1 && hasPhoto(pendingPhotoLuid)) {
                scrollToPhotoNow(pendingPhotoLuid);
                pendingPhotoLuid = -1;
            } else if (firstVisiblePhoto != null) {
                // Restore the saved position if we have one.
                restoreListPosition(firstVisiblePhoto);
            } else if (hadNoPhotos) {
                // Scroll to the bottom.
                photoGridList.setSelection(photoGridList.getCount() - 1);
            }
        }

        // The speed scroller receives the same anchor through its callback, before the next lines
        // clear it.
        speedScroller.setTimeline(dataSet.timeline, collectionsManager, new RestorePositionCallback(this, firstVisiblePhoto));
        updateEmptyState();
        // Cleared so that the next load captures a fresh position rather than reusing this one.
        firstVisiblePhoto = null;
    }

    public final void notifyAdapter() {
        if (gridAdapter != null) {
            gridAdapter.refresh();
        }
    }

    private Pair getFirstVisibleItem() {
        // Returns the bottom marker when the list is at the bottom; otherwise returns the list's
        // own anchor, which may be null.
        return  photoGridList.isAtBottom() ?
                new Pair(EMPTY_SORT_KEY, 0) :
                photoGridList.getScrollAnchor();
    }

    /**
     * Scroll back to the position specified by the given sort key, at the given offset.
     */
    private void restoreListPosition(final Pair listPosition) {
        // An empty list only logs a warning. The bottom marker selects the last row. Any other key
        // is looked up and placed at its saved offset from the top.
        if (photoGridList.getCount() == 0) {
            Logger.warn(LOG_TAG, "Trying to restore list position for an empty list.");
        } else if (listPosition.first.equals(EMPTY_SORT_KEY)) {
            // The empty sort key stands for the bottom of the list.
            photoGridList.setSelection(photoGridList.getCount() - 1);
        } else {
            photoGridList.setSelectionFromTop(photoGridList.getPositionForKey((ItemSortKey) listPosition.first), (Integer) listPosition.second);
        }
    }

    /**
     * X coordinate on screen of the bubble's left edge. It needs the bubble to have been created
     * in onCreateOptionsMenu, which does not happen when ARG_HIDE_ROOMS_BUBBLE is set.
     */
    public final int getBubbleX() {
        int[] coords = new int[2];
        roomsBubble.getLocationOnScreen(coords);
        return coords[0];
    }

    public final void showRoomsList() {
        // Adds the hint footer back to the rooms list, which the setup in onUserCreateView allows.
        roomList.addFooterView(roomsListFooter);
        drawerLayout.h(roomsSlideover);
    }

    /**
     * Shows or hides all four speed scroller views together.
     */
    private void setSpeedScrollerVisible(boolean determinate) {
        speedScroller.setVisibility(determinate ? View.VISIBLE : View.GONE);
        speedScrollerDropShadow.setVisibility(determinate ? View.VISIBLE : View.GONE);
        speedScrollerToday.setVisibility(determinate ? View.VISIBLE : View.GONE);
        speedScrollerCenterMark.setVisibility(determinate ? View.VISIBLE : View.GONE);
    }

    /**
     * Has three outcomes. With no photos and a false result from firstGridSyncDone, it shows the
     * initial-load view and starts the timeout. With no photos after photos has completed its
     * first load, it shows the empty view. In every other case it shows the grid.
     */
    private void updateEmptyState() {
        // Switches between the initial load, empty and grid views.
        final boolean isEmpty = listData == null || listData.photos == null || listData.photos.getCount() == 0;
        boolean loaderIsRunning = false;
        try {
            // On a WriteException the value stays false, which leads to the initial-load branch
            // whenever there are no photos.
            loaderIsRunning = collectionsManager.firstGridSyncDone("", -1);
        } catch (WriteException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // No photos yet: show the initial load view and start the timeout.
        if (isEmpty && !loaderIsRunning) {
            initialLoadView.setVisibility(View.VISIBLE);
            errorStateView.setVisibility(View.GONE);
            emptyGridView.setVisibility(View.GONE);
            mainListContainer.setVisibility(View.GONE);
            setSpeedScrollerVisible(false);
            // Logs at most once, because the flag is cleared before logging.
            if (canLogEmptyPendingEvent) {
                canLogEmptyPendingEvent = false;
                new ShowEmptyPendingEvent(userComponent.getAccount()).log();
            }

            // Posts the timeout only if one is not already pending.
            if (emptyStateRunnable == null) {
                emptyStateRunnable = new EmptyStateTimeout(this);
                handler.postDelayed(emptyStateRunnable, EMPTY_STATE_DELAY_MS);
            }
        } else {
            // Any other state cancels a pending timeout, so it never fires once data or sync
            // progress has arrived.
            if (emptyStateRunnable != null) {
                handler.removeCallbacks(emptyStateRunnable);
                emptyStateRunnable = null;
            }

            // An empty grid that has not yet completed its first load still shows the grid
            // container, not the empty view.
            if (isEmpty && listData != null && listData.photos != null && listData.photos.completedFirstLoad()) {
                initialLoadView.setVisibility(View.GONE);
                errorStateView.setVisibility(View.GONE);
                emptyGridView.setVisibility(View.VISIBLE);
                mainListContainer.setVisibility(View.GONE);
                setSpeedScrollerVisible(false);
                new ShowEmptyEvent(userComponent.getAccount()).log();
            } else {
                initialLoadView.setVisibility(View.GONE);
                errorStateView.setVisibility(View.GONE);
                emptyGridView.setVisibility(View.GONE);
                mainListContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    // END GRID VIEW STUFF
}

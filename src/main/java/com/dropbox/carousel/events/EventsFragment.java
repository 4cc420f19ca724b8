/*
 * Shows the user's photos as a scrolling list of event rows, with a speed scroller, an optional
 * search filter, a selection mode tied to the host's support action mode, and a full-screen
 * lightbox with its own toolbars. The work is split by lifecycle step: onPreCreate reads the
 * arguments and builds the selection model, upload tracker, thumbnail views and lightbox;
 * createView wires the list, adapter and scroller to those models and restores saved state;
 * onPostCreate then starts the events loader through a callbacks helper. Listener behavior sits in
 * small helper objects, each built with a reference to this fragment. Search text flows through
 * the suggestion lookup into updateQuery, which passes the filter to the events loader.
 * updateContentState picks the loading, empty or list screen from the current snapshot and the
 * first-sync status.
 */
package com.dropbox.carousel.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.view.MenuItemCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import dalnoria.db1150200.analytics.MultiselectAddToAlbumEvent;
import dalnoria.db1150200.analytics.ViewLocation;
import dalnoria.db1150200.analytics.OnboardingShowEmptyNoPhotosEvent;
import dalnoria.db1150200.analytics.OnboardingShowEmptyPendingEvent;
import dalnoria.db1150200.crashreport.DebugLog;
import android.support.v7.view.ActionMode;
import app.carousel.interaction.FrameScheduler;
import app.util.Preconditions;
import app.util.CompatUtils;
import app.util.MessageDialogFragment;
import app.util.ViewUtils;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.albums.AlbumPickerActivity;
import com.dropbox.carousel.albums.AlbumPickerResultCallback;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseActivity;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.debug.DebugIndicators;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.lightbox.PhotoProvider;
import com.dropbox.carousel.lightbox.LightboxToolbarItems;
import com.dropbox.carousel.lightbox.PhotoToolbarItems;
import com.dropbox.carousel.lightbox.ShareModeToolbarItems;
import com.dropbox.carousel.lightbox.ToolbarCloseListener;
import com.dropbox.carousel.lightbox.ToolbarDisplayMode;
import com.dropbox.carousel.lightbox.ToolbarItem;
import com.dropbox.carousel.lightbox.TransitionStateListener;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.SearchSuggestionAdapter;
import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.SelectionObserver;
import com.dropbox.carousel.model.SelectionPolicy;
import com.dropbox.carousel.model.SnapshotPhotoModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.model.ThumbnailViewMediator;
import com.dropbox.carousel.onboarding.OnboardingPrefs;
import com.dropbox.carousel.settings.DeleteActionListener;
import com.dropbox.carousel.settings.DeletePhotosDialogFragment;
import com.dropbox.carousel.settings.DeletePhotosHeadsUpDialog;
import com.dropbox.carousel.settings.LearnMoreListener;
import com.dropbox.carousel.widget.DrawShadowFrameLayout;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.AccountChangeListener;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFilterSuggestion;
import com.dropbox.sync.android.DbxPendingAction;
import com.dropbox.sync.android.FilterGroup;
import com.dropbox.sync.android.ItemSortKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Every listener and toolbar action below is a separate helper object created with this fragment
 * as its argument when the fragment itself is constructed, so they exist before any lifecycle
 * method runs.
 */
public class EventsFragment extends BaseUserFragment {
    /**
     * Built from Class.toString(), so the tag reads as the word "class" followed by the fully
     * qualified class name.
     */
    private static final String TAG = EventsFragment.class.toString();

    /**
     * The one loader id used by both initLoader in onPostCreate and restartLoader in
     * addSearchFilter, so a restart replaces the loader that was started first.
     */
    private static final int EVENTS_LOADER_ID = 100;
    /**
     * Tag of the heads-up dialog; after a restore, createView looks the dialog up by this tag to
     * set its confirm listener again.
     */
    private static final String DELETE_ROSF_ATTEMPT_DIALOG_TAG =
            "ROSF_DELETE_ATTEMPT_FRAG_TAG";

    /**
     * Argument keys written by newInstance. The lock, single-select, external-pick and share-menu
     * values are read back in onPreCreate, the initial ids in createView, and the
     * hide-verify-email flag in subscribeToSession.
     */
    private static final String ARG_LOCK_IN_SELECTION_MODE = "ARG_LOCK_IN_SELECTION_MODE";
    private static final String ARG_INITIALLY_SELECTED_PHOTO_IDS =
                                                               "ARG_INITIALLY_SELECTED_PHOTO_IDS";
    private static final String ARG_SINGLE_SELECT_MODE = "ARG_SINGLE_SELECT_MODE";
    private static final String ARG_EXTERNAL_PICK_MODE = "ARG_EXTERNAL_PICK_MODE";
    private static final String ARG_SELECT_MODE_TITLE = "ARG_SELECT_MODE_TITLE";
    private static final String ARG_EVENTS_SHARE_ACTION_MENU_TYPE =
            "ARG_EVENTS_SHARE_ACTION_MENU_TYPE";
    private static final String ARG_HIDE_ACTION_MENU_IN_SELECT =
            "ARG_HIDE_ACTION_MENU_IN_SELECT";
    private static final String ARG_HIDE_VERIFY_EMAIL_IN_SELECT =
            "ARG_HIDE_VERIFY_EMAIL_IN_SELECT";

    /**
     * -1 marks that no photo is waiting; real ids must pass the photoId > 0 checks in
     * containsPhoto and getSortKeyForPhoto, so the marker cannot match a real photo.
     */
    long pendingPhotoId = -1L;
    private long highlightedPhotoId = -1L;

    /**
     * Written only while selection mode is active, so its presence in restored state is what makes
     * createView re-enter multi-select.
     */
    private static final String SIS_SELECTED_PHOTO_IDS = "SIS_SELECTED_PHOTO_IDS";

    /**
     * Saves the one-shot empty-pending logging flag so a rotation neither loses it nor logs the
     * event twice.
     */
    private static final String SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY =
            "SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY";

    // ---- Fragment state ----

    DbxCollectionsManager mCollectionsManager2;

    /**
     * Taken from the host activity in onPreCreate; its callback provides the account info, the
     * sync listener registry and the context used to submit onboarding events.
     */
    UserSession mSession;
    // View hierarchy.
    private View mRootView;
    /**
     * Created only when the host is MainActivity; onFragmentDestroy repeats the same host check
     * before using it.
     */
    private CameraUploadStatusView mCameraUploadStatusBar;
    private View mEmailVerificationBanner;
    /**
     * Assigned in createView; the public methods that may run earlier check it for null.
     */
    EventsListView mEventsList;
    ListView mSuggestionList;

    private ImageView mTodayButton;
    private ImageView mCenterMark;

    // Adapter, model and view support types.
    EventsListAdapter mAdapter;
    /**
     * Null until the loader delivers data. updateContentState and containsPhoto treat null as no
     * items, while getSortKeyForPhoto and scheduleScrollPositionRestore require it to be set.
     */
    EventsRowViewModel mDataSource;

    // Model types.
    SelectionModel mSelectionModel;
    private CameraUploadTracker mPhotoLoader;
    ThumbnailViewMediator mPhotoModel;
    ThumbnailView mSelectedThumbnails;

    /**
     * The same instance is also held as mGridInteractionListener2, which is the reference handed
     * to the adapter.
     */
    private final EventInfoCallback mGridInteractionListener = new EventHeaderClickListener(this);

    // Filtering in Events.
    HashSet<String> mFilterTokens = new HashSet<String>();
    /**
     * Created lazily in onCreateOptionsMenu and reused each time the menu is rebuilt.
     */
    SearchView mSearchView;
    /**
     * Exists only when search is enabled; setSuggestions replaces its whole contents each time.
     */
    private ArrayAdapter<DbxFilterSuggestion> mSuggestionAdapter;
    // Sending an empty string disables filtering.
    String mCurrentQuery = "";

    // Loading and refresh state.
    View mInitialLoadView;
    View mErrorStateView;
    private View mEmptyStateView;
    /**
     * Non-null while a timeout is queued on mUiHandler; updateContentState queues at most one and
     * removes it once the loading screen is left.
     */
    private Runnable mLoadingTimeoutTask;

    // Right hand scroll view.
    SpeedScroller mSpeedScroller;

    /**
     * Built in createView after the adapter is set, since it needs both the list and the adapter.
     */
    EventsScrollController mScrollPositioner;

    // Loading and refresh state.
    EventsLoader mEventsLoader;
    /**
     * Holds the list; updateContentState shows it only on the list screen.
     */
    private ViewGroup mListContainer;

    // Whether or not we can log an OnboardingShowPendingEmptyEvent.
    private boolean mCanLogEmptyPendingEvent;

    private DrawShadowFrameLayout mShadowLayout;

    /**
     * The current support action mode, or null. subscribeToSession starts it, and
     * unsubscribeFromSession or handleBackPressed finishes it.
     */
    ActionMode mOverlaySessionSubscription;
    private TextView mTopBanner;
    private TextView mBottomBanner;

    // Whether the user's email is verified.
    private boolean mEmailVerified;

    /**
     * Chosen in onPreCreate from the selection flags and sent with every grid-shown analytics
     * event in onStart.
     */
    dalnoria.db1150200.analytics.GridViewMode mGridViewMode;

    // Selection mode state.
    boolean mLockedInSelectionMode = false;
    /**
     * When true, createView enters multi-select and clears the flag; this check runs before the
     * single-select and locked checks.
     */
    private boolean mNeedsSelectionReset = false;
    /**
     * Read from the arguments in onPreCreate; createView enters single-select when it is set and
     * no reset is pending.
     */
    boolean mSingleSelectMode = false;
    /**
     * External pick mode lowers the selection cap to 10 in onPreCreate.
     */
    boolean mExternalPickMode = false;
    /**
     * Read back from the arguments as a Serializable and cast to this enum.
     */
    ShareActionMenuType mShareActionMenuType;
    // Only allow searching in grid view if not locked in selection mode.
    boolean mSearchEnabled = false;

    // Whether documents can be opened, which allows the export button to be shown.
    boolean mIsLargeScreen = false;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; used only for the loading timeout.
     */
    final Handler mUiHandler = new Handler();

    // Lightbox support.
    LightboxController mLightbox;
    /**
     * Holds an exit reason that arrived while mLightbox was still null; createView applies it and
     * then clears it.
     */
    private dalnoria.db1150200.analytics.LightboxExitReason mPendingLightboxReason = null;

    /**
     * Optional; onFragmentDestroy stops it only when it is non-null.
     */
    EventsSelectionTracker mOverlayController = null;

    /**
     * Optional host callbacks; every use in this class checks for null first.
     */
    EventsCallbacks mCallbacks2;
    private FrameScheduler mPoller;

    // Holds the max number of photos to allow selection of.
    int mMaxSelectionSize;

    /**
     * Receives the album picker result that handleActivityResult forwards for request code 0.
     */
    private final AlbumPickerResultCallback mAlbumPickerListener = new AlbumCreateCallback(this);
    private final EventsScrollCallback mModelListener = new ScrollTracker(this);
    private final SelectionObserver mPhotoModelListener = new EventsModelListener(this);
    private final SelectionPolicy mSelectionChangeListener = new SelectionLimitListener(this);
    final SelectionListener mModelChangeListener = new EventsDataListener(this);
    /**
     * An alias of mGridInteractionListener, not a second listener.
     */
    private final EventInfoCallback mGridInteractionListener2 = mGridInteractionListener;
    private final PhotoItemListener mGestureListener = new PhotoViewListener(this);
    // Lightbox listeners.
    private final TransitionStateListener mLightboxPageListener = new LightboxCloseListener(this);
    private final PhotoProvider mLightboxDelegate = new LightboxAdapter(this);
    private final View.OnClickListener mLightboxOverflowClickHandler = new BackButtonListener(this);
    private final View.OnClickListener mLightboxDoneClickHandler = new RetryClickListener(this);
    /**
     * The lightbox top toolbar shows this one text-only item.
     */
    private final List<ToolbarItem> mLightboxSelectButtons =
            Collections.singletonList(new ToolbarItem(0, R.string.select_button_text,
                    ToolbarDisplayMode.DISPLAY_TEXT, new LightboxDeleteListener(this)));
    /**
     * Action-mode toolbar items used when the fragment is not locked in selection mode: two show
     * as icons and two appear only in the overflow menu.
     */
    private final List<ToolbarItem> mLightboxButtons = Arrays.asList(
            new ToolbarItem(R.drawable.lb_icon_share, R.string.share_button_text,
                    ToolbarDisplayMode.DISPLAY_ICON, new LightboxShareListener(this)),
            new ToolbarItem(R.drawable.lb_icon_delete, R.string.delete_button_text,
                    ToolbarDisplayMode.DISPLAY_ICON, new LightboxRefreshListener(this)),
            new ToolbarItem(0, R.string.add_to_album_button_text,
                    ToolbarDisplayMode.OVERFLOW_ONLY, new LightboxSelectListener(this)),
            new ToolbarItem(0, R.string.hide_button_text,
                    ToolbarDisplayMode.OVERFLOW_ONLY, new LightboxEventsAltListener(this)));
    /**
     * Used by the action-mode toolbar instead of mLightboxButtons when the fragment is locked in
     * selection mode.
     */
    private final List<ToolbarItem> mLightboxDoneButtons =
            Collections.singletonList(new ToolbarItem(0, R.string.done_button_text,
                    ToolbarDisplayMode.DISPLAY_TEXT, new LightboxEventsListener(this)));
    /**
     * Copied into an ArrayList because Arrays.asList returns a fixed-size list, and setupLightbox
     * may append the export item.
     */
    private final List<ToolbarItem> mLightboxOverflowButtons =
            new ArrayList<ToolbarItem>(Arrays.asList(
                    new ToolbarItem(R.drawable.lb_icon_share, R.string.share_button_text,
                            ToolbarDisplayMode.DISPLAY_ICON, new LightboxShareAction(this)),
                    new ToolbarItem(R.drawable.lb_icon_delete, R.string.delete_button_text,
                            ToolbarDisplayMode.DISPLAY_ICON, new LightboxDeleteAction(this)),
                    new ToolbarItem(0, R.string.add_to_album_button_text,
                            ToolbarDisplayMode.OVERFLOW_ONLY, new LightboxPlayAction(this)),
                    new ToolbarItem(0, R.string.hide_button_text,
                            ToolbarDisplayMode.OVERFLOW_ONLY, new LightboxHideAction(this))));
    /**
     * Appended to the bottom toolbar's overflow items only when documents can be opened on this
     * device.
     */
    private final ToolbarItem lightboxExportButton
            = new ToolbarItem(0, R.string.export_button_text,
            ToolbarDisplayMode.OVERFLOW_ONLY, new ExportClickHandler(this));
    private final CameraUploadStateCallback mCameraUploadListener =
            new CameraUploadStateTapListener(this);
    private final ScrollCallback mSpeedScrollerListener = new EventsRefreshListener(this);
    LearnMoreListener mRosfDeleteHelpListener = new RosfHelpClickListener(this);
    private final DeleteActionListener mRosfDeleteListener = new RosfDeleteListener(this);
    private final CancelSelectionListener mCancelSelectionListener = new EventsActionListener(this);
    private final ToolbarCloseListener mLightboxMoreListener = new LightboxMoreListener(this);
    private final ActionMode.Callback mSessionListener = new SelectionModeCallback(this);
    // Synchronization support.
    private final AccountChangeListener mSyncListener = new SyncStateListener(this);

    // Loaders.
    private final LoaderCallbacks mLoaderCallbacks = new EventsLoaderCallbacks(this);

    /**
     * Keeps the primary thumbnail view's viewport in sync with the visible rows.
     */
    final void updateVisibleSortRange() {
        // Sort keys of the first and last rows the list currently shows.
        final ItemSortKey firstSortKey = mEventsList.getFirstRowSortKey();
        final ItemSortKey lastSortKey = mEventsList.getLastRowSortKey();

        if (firstSortKey != null && lastSortKey != null) {
            // Narrows the primary thumbnail view to exactly the rows on screen.
            mPhotoModel.getPrimaryView().setViewport(firstSortKey, lastSortKey);
        } else {
            // Can really only happen when the list is empty
            Preconditions.checkTrue(firstSortKey == null && lastSortKey == null,
                                    "if one sort key is null, the other one must be too");
            // Both ends are set to MAX_KEY so the viewport stays defined when there are no rows at
            // all.
            mPhotoModel.getPrimaryView().setViewport(ItemSortKey.MAX_KEY, ItemSortKey.MAX_KEY);
        }
    }

    /**
     * Deletes synchronously through the client and commits the returned pending action only when
     * it reports that it needs one. Example: three ids log an event with setNumPhotos(3), and only
     * after a successful delete, because both exception branches leave before the event is built.
     */
    final void deletePhotos(ArrayList<Long> ids) throws AuthException {
        try {
            DbxPendingAction action = mCollectionsManager2.getClient()
                    .deletePhotosSynchronouslyFromEventsModel(ids);
            if (action.needsCommit()) {
                action.commit();
            }
        } catch (AuthException e) {
            // sneakyThrow rethrows the AuthException itself with its original type, so callers see
            // the declared AuthException; the throw keyword is there only so the compiler treats
            // this branch as ending.
            throw EventsFragment.<RuntimeException>sneakyThrow(e);
        } catch (DbxException e) {
            // Any other client failure is wrapped in an unchecked exception.
            throw new RuntimeException(e);
        }
        new dalnoria.db1150200.analytics.CoreDeleteEvent()
                .setNumPhotos(ids.size()).submit(getSyncContext());
    }

    /**
     * Packs every option into the arguments bundle so the values survive fragment re-creation,
     * which rebuilds the fragment with its saved arguments rather than calling this factory again.
     */
    public static EventsFragment newInstance(boolean lockedInSelectionMode,
                                             ArrayList<Long> initiallySelectedPhotoIds,
                                             boolean singleSelectMode, boolean externalPickMode,
                                             int selectModeTitle,
                                             ShareActionMenuType shareActionMenuType,
                                             boolean hideActionMenuInSelect,
                                             boolean hideVerifyEmailInSelect) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_LOCK_IN_SELECTION_MODE, lockedInSelectionMode);
        // The ArrayList is stored as a Serializable; createView casts it back to Collection<Long>,
        // and only for a locked fragment.
        args.putSerializable(ARG_INITIALLY_SELECTED_PHOTO_IDS, initiallySelectedPhotoIds);
        args.putBoolean(ARG_SINGLE_SELECT_MODE, singleSelectMode);
        args.putBoolean(ARG_EXTERNAL_PICK_MODE, externalPickMode);
        args.putInt(ARG_SELECT_MODE_TITLE, selectModeTitle);
        args.putSerializable(ARG_EVENTS_SHARE_ACTION_MENU_TYPE, shareActionMenuType);
        args.putBoolean(ARG_HIDE_ACTION_MENU_IN_SELECT, hideActionMenuInSelect);
        args.putBoolean(ARG_HIDE_VERIFY_EMAIL_IN_SELECT, hideVerifyEmailInSelect);

        EventsFragment eventsFragment = new EventsFragment();
        eventsFragment.setArguments(args);

        return eventsFragment;
    }

    /**
     * Builds the models before any view exists. The selection model comes first because the
     * lightbox and later the adapter take it, then the upload tracker and thumbnail views, then
     * the lightbox, and only then the mediator that links them.
     */
    @Override
    public void onPreCreate(Bundle savedState) {
        super.onPreCreate(savedState);
        // Needed so that onCreateOptionsMenu is called and can add the search item.
        setHasOptionsMenu(true);

        mLockedInSelectionMode = getArguments().getBoolean(ARG_LOCK_IN_SELECTION_MODE, false);
        mSingleSelectMode = getArguments().getBoolean(ARG_SINGLE_SELECT_MODE, false);
        mExternalPickMode = getArguments().getBoolean(ARG_EXTERNAL_PICK_MODE, false);
        mShareActionMenuType =
                (ShareActionMenuType) getArguments().getSerializable(
                        ARG_EVENTS_SHARE_ACTION_MENU_TYPE);
        // The snapshot model is built with null here; both the selection policy and the change
        // listener are helper objects that hold this fragment.
        mSelectionModel = new SelectionModel(new SnapshotPhotoModel(null), mSelectionChangeListener);
        mSelectionModel.addListener(mModelChangeListener);

        // External pick mode caps selection at 10 photos; every other mode allows 500.
        mMaxSelectionSize = mExternalPickMode ? 10 : 500;
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();
        mSession = activity.getAccount();
        mCollectionsManager2 = activity.getCollectionsManager();

        // Check whether Hattori is turned on.
        try {
            // Search is on only when the client's constant variant lookup returns exactly "on" and
            // the fragment is not locked in selection mode; an AuthException leaves the field at
            // its default of false.
            mSearchEnabled
                    = "on".equals(mCollectionsManager2.getClient()
                    .getGandalfInstance().getConstantVariant("mobile-carousel-hattori", true))
                    && !mLockedInSelectionMode;
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Whether documents can be opened (enables export).
        this.mIsLargeScreen = CompatUtils.canOpenDocument(activity);

        // Started here and stopped in onFragmentDestroy, so the tracker lives as long as the
        // fragment rather than its view.
        mPhotoLoader = new CameraUploadTracker(mCollectionsManager2);
        mPhotoLoader.start();

        // Setup our thumbnail models.
        final ThumbnailView thumbnails =
                ThumbnailView.withLargeConfig("#EVENTS_THUMBNAIL_VIEW", mCollectionsManager2);
        // All three thumbnail views share one name string and differ only in their factory: the
        // first two go to both the lightbox and the mediator, while the third is kept in
        // mSelectedThumbnails.
        final ThumbnailView lightboxThumbs =
                ThumbnailView.forLightbox("#EVENTS_THUMBNAIL_VIEW", mCollectionsManager2);
        mSelectedThumbnails =
                ThumbnailView.forSelection("#EVENTS_THUMBNAIL_VIEW", mCollectionsManager2);

        // Setup the lightbox and links to the model.
        mGridViewMode = dalnoria.db1150200.analytics.GridViewMode.GRID_VIEW_MODE_DEFAULT;
        // Single-select wins when both flags are set; with neither flag the default mode stays.
        if (mSingleSelectMode) {
            mGridViewMode =
                dalnoria.db1150200.analytics.GridViewMode.GRID_VIEW_MODE_SINGLE_PHOTO_CHOOSER;
        } else if (mLockedInSelectionMode) {
            mGridViewMode =
                dalnoria.db1150200.analytics.GridViewMode.GRID_VIEW_MODE_PHOTO_REPLY;
        }
        // The lightbox mode comes from getLightboxMode, so a locked fragment opens the lightbox in
        // photo-reply mode.
        mLightbox = new LightboxController(R.layout.lightbox, activity, getLightboxMode(),
                mLightboxDelegate, mCollectionsManager2, mSelectionModel, mPhotoLoader,
                thumbnails, lightboxThumbs);
        mLightbox.addAnimationListener(mLightboxPageListener);
        // Created after the lightbox because the mediator takes it; the adapter in createView uses
        // its primary view.
        mPhotoModel = ThumbnailViewMediator.create(thumbnails, lightboxThumbs, mLightbox, this);
        setupLightbox(mLightbox, mSelectionModel, mCollectionsManager2, mLockedInSelectionMode,
                mIsLargeScreen);

        // Get email verification.
        refreshEmailVerification();
    }

    /**
     * Installs the toolbar delegates. The top toolbar always gets the select item, the bottom
     * toolbar gets the overflow items plus an overflow-open listener, and the action-mode toolbar
     * gets either the single done item when locked or the share, delete, album and hide items
     * otherwise.
     */
    private void setupLightbox(LightboxController lightbox, SelectionModel selectionModel,
                               DbxCollectionsManager collectionsManager,
                               boolean lockedInSelectionMode, boolean isLargeScreen) {
        lightbox.getTopToolbar().setDelegate(new LightboxToolbarItems(mLightboxSelectButtons,
                lightbox, collectionsManager, getActivity()));
        // isLargeScreen carries the canOpenDocument result from onPreCreate, so the export item
        // appears only when documents can be opened.
        if (isLargeScreen) {
            mLightboxOverflowButtons.add(lightboxExportButton);
        }

        lightbox.getBottomToolbar().setDelegate(
                new PhotoToolbarItems(mLightboxOverflowButtons, lightbox));
        lightbox.getBottomToolbar().setOnOverflowMenuOpenListener(mLightboxMoreListener);
        if (lockedInSelectionMode) {
            lightbox.getActionModeToolbar().setDelegate(
                    new LightboxBackButtonHandler(this, mLightboxDoneButtons,
                            selectionModel, getActivity()));
        } else {
            lightbox.getActionModeToolbar().setDelegate(
                    new ShareModeToolbarItems(
                            mLightboxButtons,
                            selectionModel,
                            getActivity()));

        }
    }

    /**
     * Wires views to the models built in onPreCreate, then chooses the selection mode and restores
     * saved state. A pending lightbox exit reason is applied last, after the lightbox has its
     * restored state.
     */
    @Override
    public View createView(LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {
        // Inflate the root view.
        View rootView = inflater.inflate(R.layout.events_screen, container, false);
        // mRootView is the first child of the window's decor view, not the inflated layout;
        // getScrollAnchor returns it outside selection mode.
        mRootView = ((ViewGroup) getActivity().getWindow().getDecorView()).getChildAt(0);

        // Find the various views.
        mEmailVerificationBanner = rootView.findViewById(R.id.email_verification_warning);
        TextView openVerificationLightbox =
                (TextView) mEmailVerificationBanner.findViewById(R.id.warning_banner_text);
        openVerificationLightbox.setText(R.string.grid_view_verify_email_warning);
        mEmailVerificationBanner.setOnClickListener(new VerifyEmailClickListener(this));

        mEventsList = (EventsListView) rootView.findViewById(R.id.main_list);
        mListContainer = (ViewGroup) rootView.findViewById(R.id.main_list_container);
        // The upload status footer is added only for a MainActivity host and is passed false as
        // isSelectable, so tapping it does not count as a list item click.
        if (getActivity() instanceof MainActivity) {
            View statusBarView = inflater.inflate(R.layout.camera_upload_status_bar,
                                                  mEventsList, false);
            mEventsList.addFooterView(statusBarView, null, false);
            mCameraUploadStatusBar = new CameraUploadStatusView(statusBarView,
                    mCollectionsManager2, getActivity(), mCameraUploadListener);
        }

        // Set up grid adapter.
        mAdapter = new EventsListAdapter(getActivity(), mCollectionsManager2,
                mPhotoModel.getPrimaryView(), mPhotoLoader, mSelectionModel,
                mGestureListener, mGridInteractionListener2);
        mEventsList.setAdapter(mAdapter);
        // Needs the list and the adapter, so it is created only after setAdapter.
        mScrollPositioner = new EventsScrollController(mEventsList, mAdapter, mModelListener);

        // The suggestion list and its adapter exist only when search is enabled. The search
        // methods below use them, and the search menu item, which is also added only in that case,
        // is what leads to those methods.
        if (mSearchEnabled) {
            // Set up for autocomplete.
            mSuggestionList = (ListView) rootView.findViewById(R.id.lvSearchSuggestion);

            ArrayList<DbxFilterSuggestion> filterSuggestions = new ArrayList<DbxFilterSuggestion>();
            mSuggestionAdapter =
                    new SearchSuggestionAdapter(getActivity(), filterSuggestions);
            mSuggestionList.setAdapter(mSuggestionAdapter);
            mSuggestionList.setOnItemClickListener(new SearchSuggestionClickListener(this));
        }
        // Views for scroll bar.
        mShadowLayout = (DrawShadowFrameLayout) rootView.findViewById(R.id
                .speed_scroller_shadow_layout);
        mSpeedScroller = (SpeedScroller) rootView.findViewById(R.id.speed_scroller);

        mTodayButton = (ImageView) rootView.findViewById(R.id.speed_scroller_today);
        mCenterMark = (ImageView) rootView.findViewById(R.id.speed_scroller_center_mark);

        // The scroller gets the session, list, positioner, refresh listener and today button in
        // one call, so all of them must already be found or built.
        mSpeedScroller.setup(mSession, mEventsList, mScrollPositioner, mSpeedScrollerListener,
                mTodayButton);

        // Start the metadata pull indicator while a delta is being processed.
        try {
            // While the client reports that a delta is being processed, the indicator is marked
            // and an events listener is registered. An AuthException skips this, and any other
            // client failure is rethrown unchecked.
            if (mCollectionsManager2.getClient().getCollectionsSyncStatus().getIsProcessingDelta()) {
                DebugIndicators.metadataPullIndicator.markChanged();
                mCollectionsManager2.addEventsListener(new EventsSyncListener(this));
            }
        } catch (AuthException e) {
            // Ignore.
        } catch (DbxException e) {
            throw new RuntimeException("Unexpected exception:", e);
        }


        mInitialLoadView = rootView.findViewById(R.id.initial_load_grid_photos_view);
        mErrorStateView = rootView.findViewById(R.id.error_state_grid_photos_view);
        mEmptyStateView = rootView.findViewById(R.id.empty_grid_photos_view);
        // On a first creation the loader has not delivered yet, so mDataSource is null and
        // hasNoItems is true; the first-sync result then decides between the loading screen and
        // the list.
        updateContentState();

        // Set up state according to current values.
        if (mNeedsSelectionReset) {
            mSelectionModel.enterMultiSelect();
            mNeedsSelectionReset = false;
        } else if (mSingleSelectMode) {
            mSelectionModel.enterSingleSelect();
        } else if (mLockedInSelectionMode) {
            mSelectionModel.enterMultiSelect();
        }

        // On a fresh creation, only a locked fragment seeds its selection from the initial-ids
        // argument, and the ids go in as pending ids.
        if (savedInstanceState == null) {
            if (mLockedInSelectionMode) {
                final Serializable selectedIds =
                        getArguments().getSerializable(ARG_INITIALLY_SELECTED_PHOTO_IDS);

                if (selectedIds != null) {
                    // The argument was stored with putSerializable, so it is checked to be a
                    // collection before the unchecked cast.
                    Preconditions.checkTrue(selectedIds instanceof Collection<?>);
                    @SuppressWarnings("unchecked")
                    final Collection<Long> ids = (Collection<Long>) selectedIds;

                    mSelectionModel.addPendingIds(ids);
                }
            }
        } else {
            // Restore any state that was captured in onSaveInstanceState().
            DebugLog.logInfo(TAG, "restore lightbox from saved state");
            // The lightbox and scroll position are restored before selection, from the same keys
            // written in onSaveInstanceState.
            mLightbox.restoreInstanceState(savedInstanceState);
            mScrollPositioner.restoreScrollState(savedInstanceState);
            // Checked with containsKey so a missing key keeps the field's current value instead of
            // forcing it to false.
            if (savedInstanceState.containsKey(SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY)) {
                mCanLogEmptyPendingEvent =
                        savedInstanceState.getBoolean(SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY);
            }

            // Re-activate selection mode if it was active before.
            @SuppressWarnings("unchecked")
            final ArrayList<Long> selected =
                    (ArrayList<Long>) savedInstanceState.getSerializable(SIS_SELECTED_PHOTO_IDS);
            // A non-null list means selection mode was active when the state was saved, so
            // multi-select is entered again with those ids as pending; a restored selection always
            // comes back as multi-select.
            if (selected != null) {
                mSelectionModel.enterMultiSelect();
                mSelectionModel.addPendingIds(selected);
            }

            // Re-attach dialog listeners if the dialogs were restored.
            DeletePhotosHeadsUpDialog headsUpDialog =
                    (DeletePhotosHeadsUpDialog) getFragmentManager().findFragmentByTag(
                            DELETE_ROSF_ATTEMPT_DIALOG_TAG);
            // Dialog fragments come back from saved state without their listener fields, so the
            // listeners are set again on the instances found by tag.
            if (headsUpDialog != null) {
                headsUpDialog.setConfirmListener(mRosfDeleteHelpListener);
            }

            CancelSelectionDialog cancelSelectionDialog = (CancelSelectionDialog)
                    getFragmentManager().findFragmentByTag("CANCEL_SELECTION_CONFIRM_FRAG_TAG");
            if (cancelSelectionDialog != null) {
                cancelSelectionDialog.setListener(mCancelSelectionListener);
            }
        }

        // If a request to close lightbox came in before load, do so now.
        if (mPendingLightboxReason != null) {
            handleLightboxReason(mPendingLightboxReason);
            // Cleared so the same reason is not applied again by a later createView.
            mPendingLightboxReason = null;
        }

        return rootView;
    }

    /**
     * The loader starts only after the view exists. initLoader reuses a loader already registered
     * under EVENTS_LOADER_ID, for example after a configuration change, instead of creating a new
     * one.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getLoaderManager().initLoader(EVENTS_LOADER_ID, null, mLoaderCallbacks);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the lightbox, the selection only while selection mode is active, the scroll state
        // and the logging flag: the same keys that createView reads back.
        mLightbox.saveInstanceState(outState);

        if (mSelectionModel.isInSelectionMode()) {
            outState.putSerializable(SIS_SELECTED_PHOTO_IDS, mSelectionModel.selectedIds());
        }

        mScrollPositioner.saveScrollState(outState);

        outState.putBoolean(SIS_CAN_LOG_SHOW_EMPTY_PENDING_EVENT_KEY, mCanLogEmptyPendingEvent);
    }

    /**
     * Submits a grid-shown analytics event on every start, using the mode chosen in onPreCreate.
     */
    @Override
    public void onStart() {
        super.onStart();

        mLightbox.onResume();

        new dalnoria.db1150200.analytics.GridViewShownEvent()
                .setMode(mGridViewMode).submit(getSyncContext());
	}

    @Override
    public void onResume() {
        super.onResume();

        mLightbox.onStart();

        // Update the visible range before notifying the adapter.
        if (mAdapter != null) {
            // Skipped until createView has built the adapter.
            updateVisibleSortRange();
            mAdapter.notifyDataSetChanged();
        }

        // Keep the overlay session in line with selection mode.
        if (mSelectionModel.isInSelectionMode()) {
            // Starts an action mode when selection mode is on and none exists, and finishes a
            // leftover one when selection mode is off.
            if (mOverlaySessionSubscription == null) {
                subscribeToSession();
            }
        } else if (mOverlaySessionSubscription != null) {
            unsubscribeFromSession();
        }

        if (mPoller != null) {
            mPoller.postFrame();
        }

        // Setup the sync listener.
        mSession.getCallback().addListener(mSyncListener);

        // Verification is read again on every resume, so a change made while the fragment was in
        // the background is reflected here.
        refreshEmailVerification();

        // Pauses adapter scrolling once the adapter exists.
        refreshAdapter();
    }

    /**
     * Removes the sync listener added in onResume, so it stays registered only while the fragment
     * is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        mLightbox.onStop();

        if (mPoller != null) {
            mPoller.removeFrame();
            mTopBanner.setVisibility(View.GONE);
            mBottomBanner.setVisibility(View.GONE);
        }

        // Remove the sync listener.
        mSession.getCallback().removeListener(mSyncListener);
    }

    /**
     * Stops the lightbox and tells the list that the fragment has stopped.
     */
    @Override
    public void onStop() {
        super.onStop();

        mLightbox.onPause();

        mEventsList.onStop();
    }

    /**
     * Repeats the MainActivity check from createView, since the status bar exists only for that
     * host. It also stops the tracker started in onPreCreate and, when one is set, the overlay
     * controller.
     */
    @Override
    public void onFragmentDestroy() {
        if (getActivity() instanceof MainActivity) {
            mCameraUploadStatusBar.onStop();
        }
        mPhotoLoader.stop();
        if (mOverlayController != null) {
            mOverlayController.stopListening();
        }
        super.onFragmentDestroy();
    }

    /**
     * Releases the lightbox and leaves selection mode when the view is destroyed; a later
     * createView sets the mode again from the flags and saved state.
     */
    @Override
    public void onDestroyFragmentView() {
        super.onDestroyFragmentView();

        if (mLightbox != null) {
            mLightbox.release();
        }

        if (mSelectionModel != null && mSelectionModel.isInSelectionMode()) {
            mSelectionModel.exitSelectionMode();
        }

    }

    /**
     * Forwards rotation to the lightbox so it can adjust its layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLightbox.onOrientationChanged();
    }

    /**
     * Returns true when back was used: the lightbox first gets the chance to close, and otherwise
     * an active action mode is finished and dropped. Only when neither applies does it return
     * false, leaving back to the host.
     */
    public boolean handleBackPressed() {
        boolean backConsumed = handleLightboxReason(
                dalnoria.db1150200.analytics.LightboxExitReason.REASON_EXITED_BACK_BUTTON);

        // If the lightbox didn't consume back, close the selection overlay if there is one.
        if (!backConsumed) {
            if (mOverlaySessionSubscription != null) {
                mOverlaySessionSubscription.finish();
                mOverlaySessionSubscription = null;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the search item only when search is enabled. The SearchView is built once, when an
     * activity is attached, and reused on each menu rebuild, so its listeners are attached only
     * once.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mSearchEnabled) {
            if (mSearchView == null && getActivity() != null) {
                mSearchView = new SearchView(getActivity());
                mSearchView.setOnQueryTextListener(new SearchQueryListener(this));
                mSearchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
            }
            // Group 0, item id 0, order 1. SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW lets the icon
            // expand into the SearchView and collapse back, with expand and collapse reported to
            // the listener set below.
            MenuItem searchItem = menu.add(0, 0, 1, R.string.search);
            searchItem.setActionView(mSearchView)
                    .setIcon(R.drawable.icon_search)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                            | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                    MenuItemCompat.setOnActionExpandListener(searchItem,
                            new SearchMenuItemListener(this));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (handleMenuItem(item.getItemId())) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean handleMenuItem(int itemId) {
        switch (itemId) {
            default:
                return false;
        }
    }

    public void setCallbacks(EventsCallbacks callbacks) {
        // May be null; every call through mCallbacks2 checks for that.
        mCallbacks2 = callbacks;
    }

    /**
     * Arms a one-shot flag: the next time updateContentState shows the loading screen, it logs the
     * empty-pending event once and clears the flag.
     */
    public void allowEmptyPendingEventLog() {
        mCanLogEmptyPendingEvent = true;
    }

    /**
     * Ignored until createView has assigned mEventsList.
     */
    public void setAnalyticsScreen(long skip, DbxAccount account) {
        if (mEventsList != null) {
            mEventsList.setAnalyticsStartScreen(skip, account);
        }
    }

    /**
     * Ignored until createView has assigned mEventsList.
     */
    public void resetEventsList() {
        if (mEventsList != null) {
            mEventsList.reset();
        }
    }

    /**
     * Fill the speed scroller hit rectangle and return true, or return false
     * if there is no scroller.
     */
    public boolean fillSpeedScrollerRect(Rect rect) {
        final boolean retVal;

        // mSpeedScroller is null before createView, in which case rect is left untouched.
        if (mSpeedScroller != null) {
            mSpeedScroller.getHitRect(rect);
            retVal = true;
        } else {
            retVal = false;
        }

        return retVal;
    }

    /**
     * The null check lets callers ask before onPreCreate has built the model.
     */
    public boolean isSelectionMode() {
        return (mSelectionModel != null) && mSelectionModel.isInSelectionMode();
    }

    /**
     * Starts the host's support action mode with mSessionListener. It shows the verification
     * banner when the email is unverified and the argument does not hide it, and tells the
     * callbacks that selection mode began.
     */
    final void subscribeToSession() {
        mOverlaySessionSubscription = null;
        // The overlay session is the host activity's action mode.
        mOverlaySessionSubscription = getHostActivity().startSupportActionMode(mSessionListener);

        if (!mEmailVerified
                && !EventsFragment.this.getArguments().getBoolean(ARG_HIDE_VERIFY_EMAIL_IN_SELECT,
                false)) {
            mEmailVerificationBanner.setVisibility(View.VISIBLE);
        }

        if (mCallbacks2 != null) {
            mCallbacks2.onSelectionModeStarted();
        }
    }

    /**
     * Finishes the action mode, hides the banner and tells the callbacks that selection mode
     * ended.
     */
    final void unsubscribeFromSession() {
        if (mOverlaySessionSubscription != null) {
            mOverlaySessionSubscription.finish();
        }
        mEmailVerificationBanner.setVisibility(View.GONE);
        if (mCallbacks2 != null) {
            mCallbacks2.onSelectionModeEnded();
        }
        // The delete confirmation is shown under this same tag by showDeleteConfirmDialog, so it
        // is dismissed here rather than outliving the selection it acts on.
        DialogFragment confirmDialog = (DialogFragment) getActivity()
                .getSupportFragmentManager().findFragmentByTag("DELETE_CONFIRM_FRAG_TAG");

        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    public void clearSelection() {
        mSelectionModel.exitSelectionMode();
    }

    /**
     * Skipped while detached. The banner is updated only in selection mode, because outside it
     * subscribeToSession and unsubscribeFromSession decide its visibility.
     */
    final void refreshEmailVerification() {
        if (getActivity() != null) {
            mEmailVerified = AccountInfoHelper.isEmailVerified(
                    mSession.getCallback().getAccountInfo());
            if (mSelectionModel.isInSelectionMode()) {
                mEmailVerificationBanner.setVisibility(mEmailVerified ? View.GONE : View.VISIBLE);
            }
        }
    }

    final boolean isEmailVerified() {
        return mEmailVerified;
    }

    /**
     * Adds a filter token and reloads the events.
     */
    public void addSearchFilter(String token) {
        refreshAdapter();
        // mFilterTokens is a HashSet, so adding a token that is already present changes nothing,
        // yet the loader is still restarted.
        mFilterTokens.add(token);
        if (getActivity() != null) {
            // Restarts only while attached; restartLoader drops the current loader under this id
            // and builds a new one through mLoaderCallbacks.
            getLoaderManager().restartLoader(EVENTS_LOADER_ID, null, mLoaderCallbacks);
        }
    }

    /**
     * Asks the lightbox to show the photo with this id and returns whatever showPhoto returns.
     */
    final boolean isLightboxPhoto(long luid) {
        return mLightbox.showPhoto(luid);
    }

    /**
     * Passes the exit reason to the lightbox.
     *
     * @return Whether or not the lightbox handled it.
     */
    final boolean handleLightboxReason(dalnoria.db1150200.analytics.LightboxExitReason reason) {
        return mLightbox.closeLightbox(reason);
    }

    /**
     * Buffers the reason while mLightbox is null; createView applies it once the view is built.
     */
    public void setExitReason(dalnoria.db1150200.analytics.LightboxExitReason reason) {
        if (mLightbox == null) {
            mPendingLightboxReason = reason;
        } else {
            handleLightboxReason(reason);
        }
    }

    /**
     * False before onPreCreate has created the lightbox.
     */
    public boolean isLightboxOpen() {
        return mLightbox != null && mLightbox.isOpen();
    }

    /**
     * Does nothing while detached. The overlay is inflated without a parent, its two buttons are
     * wired to helper listeners, and it is handed to the lightbox with false.
     */
    final void showVerifyEmailOverlay() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final View overlay = LayoutInflater.from(activity).inflate(
                    R.layout.verify_email_lightbox_overlay, null);
            overlay.findViewById(R.id.verify_email).setOnClickListener(
                    new VerifyEmailShareClickListener(this, activity));
            overlay.findViewById(R.id.not_now).setOnClickListener(new CloseClickListener(this));
            mLightbox.showOverlay(overlay, false);
        }
    }

    /**
     * In selection mode the list itself is the anchor; otherwise it is the decor view's first
     * child saved in createView.
     */
    final View getScrollAnchor() {
        return mSelectionModel.isInSelectionMode() ? mEventsList : mRootView;
    }

    /**
     * The title and OK button are fixed; the body is the plural resource formatted with 500 both
     * as the quantity and as its argument.
     */
    final void showSelectionTooLargeDialog() {
        if (getActivity() != null) {
            MessageDialogFragment.newInstanceWithText(R.string.too_many_selected_title,
                    getResources().getQuantityString(R.plurals.too_many_selected_desc,
                    500, Integer.valueOf(500)),
                    R.string.ok)
                    .show(getFragmentManager(), "EVENTS_SELECTION_TOO_LARGE_DIALOG_TAG");
        }
    }

    /**
     * A plain platform alert whose OK button has no listener, so pressing it only dismisses the
     * dialog.
     */
    final void showCannotSelectVideosDialog() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            (new AlertDialog.Builder(activity))
                    .setTitle(R.string.cannot_select_videos_title)
                    .setMessage(R.string.cannot_select_videos_body)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }


    /**
     * Does nothing until createView has built the scroll controller.
     */
    public void resetScrollAnchor() {
        if (mScrollPositioner != null) {
            mScrollPositioner.restoreAnchoredPosition(EventsScrollController.BOTTOM_POSITION,
                    false);
        }
    }

    /**
     * Tries to scroll at once; if the list or adapter is missing, or the scroll fails, the id is
     * stored in pendingPhotoId instead. The null checks come first, so scrollToPhoto, which uses
     * both, runs only once they exist.
     */
    public void deferScrollToPhoto(long pendingPhotoId) {
        if (mEventsList == null || mAdapter == null || !scrollToPhoto(pendingPhotoId)) {
            this.pendingPhotoId = pendingPhotoId;
        }
    }

    public void requestRange(long from, long to) {
        // The from and to values are passed unchanged to a runnable that runWhenViewCreated
        // receives.
        runWhenViewCreated(new LoadEventsRunnable(this, from, to));
    }

    public void scheduleScrollPositionRestore() {
        // mDataSource must already be set before a restore is scheduled.
        Preconditions.checkNotNull(mDataSource);

        if (mEventsList != null && mAdapter != null && mScrollPositioner != null) {
            // Queued to run just before the list's next draw, so the restore works with rows that
            // are already laid out.
            ViewUtils.runOnPreDraw(mEventsList,
                   new InterestingEventRunnable(this));
        }
    }

    final void dismissOnboardingHint() {
        // Drops the scroll anchor, then records in the onboarding prefs that the walkthrough was
        // seen.
        mScrollPositioner.clearAnchor();
        OnboardingPrefs.setSeenWalkthroughTour(getCollectionsManager(), true);
    }

    final boolean containsPhoto(long photoId) {
        boolean result = false;
        // A non-positive id fails the precondition before any lookup is made.
        Preconditions.checkTrue(photoId > 0, "Invalid photo luid: " + photoId);
        // Returns false when no data has loaded yet or when the lookup throws AuthException; other
        // client failures are rethrown unchecked.
        if (mDataSource != null) {
            try {
                result = mDataSource.eventsSnapshot.hasPhotoWithId(photoId);
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * Attempts to scroll the grid so the photo with photoId is centered vertically.  Returns true
     * if the photo was found and the scroll position updated, false otherwise.
     */
    final boolean scrollToPhoto(long photoId) {
        boolean result = false;
        if (containsPhoto(photoId)) {
            ItemSortKey sortKey = getSortKeyForPhoto(photoId);
            if (sortKey != null) {
                // The adapter maps the sort key to a pair whose first element is the row index, or
                // returns null when no row holds the key.
                Pair adapterPos = mAdapter.findPosition(sortKey);
                if (adapterPos != null) {
                    final int photoIndex = (Integer) adapterPos.first;
                    // Example: a list 1200 px tall and a row 300 px tall give listCenter 600 and
                    // rowOffset -150, so the row's top is anchored 450 px down and its middle
                    // lands on the list's center.
                    final int listCenter = mEventsList.getHeight() / 2;
                    final int headerHeight = mEventsList.getRowHeight(photoIndex);
                    final int rowOffset = -headerHeight / 2;
                    final EventsListView.ScrollPosition scrollPosition =
                            new EventsListView.ScrollPosition(sortKey, listCenter + rowOffset);
                    // A return of -1 from the controller counts as a failed scroll.
                    result = mScrollPositioner.restoreAnchoredPosition(scrollPosition, true) != -1;
                }
            }
        }
        return result;
    }

    final ItemSortKey getSortKeyForPhoto(long photoId) {
        // Requires a positive id and loaded data.
        Preconditions.checkTrue(photoId > 0, "Invalid photo luid: " + photoId);
        Preconditions.checkNotNull(mDataSource);

        ItemSortKey result = null;
        try {
            result = mDataSource.eventsSnapshot.getSortKeyById(photoId);
        } catch (AuthException e) {
            // Returns null only when the lookup throws AuthException; any other null result fails
            // the final check.
            return result;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        Preconditions.checkNotNull(result);
        return result;
    }

    /**
     * Only pauses adapter scrolling, and only once the adapter exists.
     */
    private void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.pauseScrolling();
        }
    }

    /**
     * Shows or hides the speed scroller, its shadow, the today button and the center mark
     * together.
     */
    private void setContentVisible(boolean visible) {
        mSpeedScroller.setVisibility(visible ? View.VISIBLE : View.GONE);
        mShadowLayout.setShadowVisible(visible);
        mTodayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        mCenterMark.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks one of three screens, and the error view is hidden in each. No items with the first
     * grid sync not done gives the loading screen; no items with a snapshot that finished its
     * first load gives the empty screen; everything else shows the list.
     */
    final void updateContentState() {
        boolean hasNoItems;
        boolean hasCompletedFirstGridLoad;
        try {
            hasNoItems = mDataSource == null || mDataSource.eventsSnapshot.getCount() == 0;
            hasCompletedFirstGridLoad = false;
        } catch (AuthException ae) {
            // An AuthException while counting leaves every view as it was.
            return;
        } catch (DbxException de) {
            throw new RuntimeException(de);
        }
        try {
            // An AuthException here leaves hasCompletedFirstGridLoad false, which favors the
            // loading screen when there are no items.
            hasCompletedFirstGridLoad = mCollectionsManager2.getClient().firstGridSyncDone("", -1);
        } catch (AuthException ae) {
        } catch (DbxException de) {
            throw new RuntimeException(de);
        }

        if (hasNoItems && !hasCompletedFirstGridLoad) {
            mEmptyStateView.setVisibility(View.GONE);
            mErrorStateView.setVisibility(View.GONE);
            mInitialLoadView.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.GONE);
            setContentVisible(false);

            // The flag is cleared before submitting, so the event is logged at most once per
            // arming.
            if (mCanLogEmptyPendingEvent) {
                mCanLogEmptyPendingEvent = false;
                new OnboardingShowEmptyPendingEvent().submit(mSession.getCallback());
            }

            // Only one timeout is queued at a time; after 10000 ms ShowEmptyStateRunnable runs
            // unless a later call removes it first.
            if (mLoadingTimeoutTask == null) {
                mLoadingTimeoutTask = new ShowEmptyStateRunnable(this);
                mUiHandler.postDelayed(mLoadingTimeoutTask, 10000L);
            }
        } else {
            // Non-loading state, so clear the loading timeout task.
            if (mLoadingTimeoutTask != null) {
                mUiHandler.removeCallbacks(mLoadingTimeoutTask);
                mLoadingTimeoutTask = null;
            }

            boolean canShowEmptyState;
            try {
                // Example: with mDataSource null and the first sync done, hasNoItems is true but
                // this is false, so the list branch runs and shows an empty list container.
                canShowEmptyState = hasNoItems && mDataSource != null
                        && mDataSource.eventsSnapshot.completedFirstLoad();
            } catch (AuthException ae) {
                // An AuthException here returns after the timeout is cleared but before any view
                // changes.
                return;
            } catch (DbxException de) {
                throw new RuntimeException(de);
            }
            if (canShowEmptyState) {
                mInitialLoadView.setVisibility(View.GONE);
                mErrorStateView.setVisibility(View.GONE);
                mEmptyStateView.setVisibility(View.VISIBLE);
                mListContainer.setVisibility(View.GONE);
                setContentVisible(false);

                // Submitted every time this branch runs, unlike the pending event above, which is
                // one-shot.
                new OnboardingShowEmptyNoPhotosEvent().submit(mSession.getCallback());
            } else {
                mInitialLoadView.setVisibility(View.GONE);
                mErrorStateView.setVisibility(View.GONE);
                mEmptyStateView.setVisibility(View.GONE);
                mListContainer.setVisibility(View.VISIBLE);
                setContentVisible(true);
            }
        }
    }

    /**
     * Sets the text without submitting, hides the keyboard and the suggestion list, then applies
     * the query to the loader.
     */
    final void applySearchQuery(String query) {
        mSearchView.setQuery(query, false);
        hideKeyboard();
        mSuggestionList.setVisibility(View.GONE);
        updateQuery(query);
    }

    final void hideKeyboard() {
        if (getActivity() != null) {
            // Clears focus first, then hides the soft keyboard using the search view's window
            // token.
            mSearchView.clearFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
    }

    private void setSuggestions(ArrayList<DbxFilterSuggestion> suggestions) {
        // Replaces the whole suggestion list rather than merging it.
        mSuggestionAdapter.clear();
        mSuggestionAdapter.addAll(suggestions);
    }

    /**
     * Show suggestions as user types in.
     * @param query the text entered so far.
     */
    final void showSuggestions(String query) {
        if (getActivity() != null) {
            // fetchTopSuggestion also refills the suggestion adapter, so the list made visible
            // next already holds the new entries.
            String topSuggestion = fetchTopSuggestion(query);
            mSuggestionList.setVisibility(View.VISIBLE);

            // The grid is filtered live by the top suggestion; when there is none, the previous
            // query stays in effect.
            if (topSuggestion != null) {
                // Filter by the most likely suggestion.
                updateQuery(topSuggestion);
            }
        }
    }

    /**
     * Empty text gives the prepopulated suggestions; otherwise the text is parsed into a filter
     * group and suggestions are fetched for that group. The adapter is refilled with the result
     * and the first entry's text is returned. An empty result gives null, and an AuthException
     * also gives null while leaving the adapter as it was.
     */
    final String fetchTopSuggestion(String query) {
        try {
            ArrayList<DbxFilterSuggestion> filterSuggestions;
            // query must be non-null, since isEmpty is called on it.
            if (query.isEmpty()) {
                filterSuggestions = mCollectionsManager2.getClient()
                        .getPrepopulatedFilterSuggestions();
            } else {
                // Else, get suggestions for the parsed query.
                FilterGroup filterGroup = mCollectionsManager2.getClient().parseQuery(query);
                filterSuggestions = mCollectionsManager2.getClient()
                        .getFilterSuggestionsV2(filterGroup);
            }
            setSuggestions(filterSuggestions);
            if (filterSuggestions.size() > 0) {
                // Grab the most likely suggestion.
                 DbxFilterSuggestion suggestone = filterSuggestions.get(0);
                 return suggestone.getSuggestion();
            }
        } catch (AuthException dbe) {
        } catch (DbxException dbe) {
            throw new RuntimeException(dbe);
        }
        return null;
    }

    /**
     * Records the query and passes it to the loader; mEventsLoader must already be set.
     */
    final void updateQuery(String newText) {
        mCurrentQuery = newText;
        mEventsLoader.setFilterQuery(newText);
    }

    private void clearSuggestions() {
        // Empties the suggestion adapter and resets the loader query in one step.
        setSuggestions(new ArrayList<DbxFilterSuggestion>());
        updateQuery("");
    }

    final void clearSearch() {
        // Clears the suggestions and the query, then hides the suggestion list.
        clearSuggestions();
        mSuggestionList.setVisibility(View.GONE);
    }

    final void notifySelectionAction(SelectionModel selection, ViewLocation viewLocation) {
        // Requires an active selection with at least one item; the callbacks, if any, receive the
        // selection and where the action started.
        Preconditions.checkTrue(selection.isInSelectionMode());
        Preconditions.checkTrue(selection.selectedCount() > 0);

        if (mCallbacks2 != null) {
            mCallbacks2.onShareSelection(selection, viewLocation);
        }
    }

    /**
     * Does nothing while detached. Otherwise it requires a non-empty active selection, removes
     * those photos through the undo helper, and then leaves selection mode.
     */
    final void hideSelection(SelectionModel selection) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Preconditions.checkTrue(selection.isInSelectionMode());
            Preconditions.checkTrue(selection.selectedCount() > 0);

            EventsUndoHelper.removePhotosWithUndo(selection, mCollectionsManager2,
                    (CarouselBaseActivity) activity, mLightbox, new ClearCallbackRunnable(this));
            selection.exitSelectionMode();
        }
    }

    final void showDeleteConfirmDialog(SelectionModel selection) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Preconditions.checkTrue(selection.isInSelectionMode());
            Preconditions.checkTrue(selection.selectedCount() > 0);

            DeletePhotosDialogFragment action =
                    DeletePhotosDialogFragment.newInstance(activity, selection);
            action.setListener(mRosfDeleteListener);
            action.show(getFragmentManager(), "DELETE_CONFIRM_FRAG_TAG");
            // executePendingTransactions commits the show at once, so the dialog can be found by
            // its tag right away, for example by unsubscribeFromSession.
            getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Logs the count, spread and origin of the selection, then opens the album picker with the ids
     * and the image and video counts. Request code 0 is what handleActivityResult matches.
     */
    final void addSelectionToAlbum(SelectionModel selection, ViewLocation viewLocation) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new MultiselectAddToAlbumEvent()
                    .withNumPhotos(selection.selectedCount())
                    .withPhotoSpreadDistance(selection.selectionSpan())
                    .withCommitLocation(viewLocation)
                    .submit(getSyncContext());

            Bundle newArgs = new Bundle();
            newArgs.putSerializable("PHOTOS_TO_ADD_TO_ALBUM_BUNDLE_KEY",
                    selection.selectedIds());
            newArgs.putInt("NUM_IMAGES_TO_ADD_TO_ALBUM_BUNDLE_KEY",
                    selection.selectedPhotoCount());
            newArgs.putInt("NUM_VIDEOS_TO_ADD_TO_ALBUM_BUNDLE_KEY",
                    selection.selectedVideoCount());

            Intent intent = AlbumPickerActivity.createIntent(activity,
                    R.string.album_add_to_album_picker_title, newArgs);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Confirm that a selection should be cancelled if the lightbox is open and any photos are
     * selected, otherwise quietly cancel selection.
     */
    final void confirmCancelSelection(final SelectionModel selection) {
        if (mLightbox.isOpen() && selection.selectedCount() > 0) {
            // Pop up confirmation dialog.
            CancelSelectionDialog cancelSelectionDialog = CancelSelectionDialog.newInstance(
                    getActivity(), selection.selectedPhotoCount(), selection.selectedVideoCount());
            cancelSelectionDialog.setListener(mCancelSelectionListener);
            // This tag matches the lookup in createView that sets the listener again after a
            // restore.
            cancelSelectionDialog.show(getFragmentManager(), "CANCEL_SELECTION_CONFIRM_FRAG_TAG");
            getFragmentManager().executePendingTransactions();
        } else {
            clearSelectionIfActive();
        }
    }

    /**
     * Does nothing when not in selection mode.
     */
    final void clearSelectionIfActive() {
        if (mSelectionModel.isInSelectionMode()) {
            mSelectionModel.exitSelectionMode();
        }
    }

    /**
     * The single-photo form of addSelectionToAlbum: the list holds one id, the counts are 1 image
     * and 0 videos or the reverse for a video, and request code 0 is used as well.
     */
    final void addPhotoToAlbum(long photoId, boolean isVideo) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new dalnoria.db1150200.analytics.PhotoActionEvent()
                    .setAction(dalnoria.db1150200.analytics.ActionType.ACTION_ADD_TO_ALBUM)
                    .setMode(dalnoria.db1150200.analytics.LightboxMode.LIGHTBOX_MODE_DEFAULT)
                    .submit(getSyncContext());
            Bundle newArgs = new Bundle();
            newArgs.putSerializable("PHOTOS_TO_ADD_TO_ALBUM_BUNDLE_KEY",
                    new ArrayList<Long>(Arrays.asList(new Long[]{Long.valueOf(photoId)})));
            newArgs.putInt("NUM_IMAGES_TO_ADD_TO_ALBUM_BUNDLE_KEY", isVideo ? 0 : 1);
            newArgs.putInt("NUM_VIDEOS_TO_ADD_TO_ALBUM_BUNDLE_KEY", isVideo ? 1 : 0);
            startActivityForResult(AlbumPickerActivity.createIntent(activity,
                    R.string.album_add_to_album_picker_title, newArgs), 0);
        }
    }

    /**
     * Locked selection uses the photo-reply mode; every other setup uses the default mode.
     */
    final dalnoria.db1150200.analytics.LightboxMode getLightboxMode() {
        return mLockedInSelectionMode
            ? dalnoria.db1150200.analytics.LightboxMode.LIGHTBOX_MODE_PHOTO_REPLY
            : dalnoria.db1150200.analytics.LightboxMode.LIGHTBOX_MODE_DEFAULT;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from both album-picker paths, and results other than OK are
        // ignored. On OK the result goes to the picker callback, then selection mode ends and an
        // open lightbox closes with the add-to-album reason.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            AlbumPickerActivity.deliverResult(data, mAlbumPickerListener);
            if (mSelectionModel.isInSelectionMode()) {
                mSelectionModel.exitSelectionMode();
            }
            if (mLightbox.isOpen()) {
                handleLightboxReason(dalnoria.db1150200.analytics.LightboxExitReason
                        .REASON_EXITED_ADD_PHOTOS_TO_ALBUM);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, and the cast to T is erased at runtime, so the original exception object is
        // thrown unchanged. The declared return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

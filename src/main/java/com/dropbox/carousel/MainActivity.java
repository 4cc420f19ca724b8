/*
 * Runs the main screen: a toolbar with sliding tabs over a three-page pager (events, albums,
 * rooms), plus a navigation drawer whose header holds the avatar, account details and upload
 * warning banners. onCreateWithUser builds the views and either creates the three page fragments
 * or finds them again by pager tag after a restore. onResume registers listeners, refreshes drawer
 * counts and banners, and then hands the launch intent to the first matching entry of the static
 * handler table; onPause removes the same listeners. The hasHandledIntent flag is saved across
 * restarts and reset by onNewIntent, so each intent is acted on once.
 */
package com.dropbox.carousel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import dalnoria.db1150200.analytics.ExperimentVariants;
import dalnoria.db1150200.analytics.OnboardingShowAvatarPopoverEvent;
import dalnoria.db1150200.analytics.OnboardingTourBackPressSwallowedEvent;
import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.CarouselHelper;
import app.carousel.interaction.ThumbnailBitmaps;
import app.base.DiscoveryController;
import app.nav.CameraUploadMonitor;
import app.nav.NavigationDrawerAdapter;
import app.nav.NavigationItem;
import app.nav.UploadWarning;
import app.nav.WarningsListener;
import app.util.AppContext;
import app.util.Preconditions;
import app.util.ViewPagerIds;
import app.util.ViewUtils;

import com.dropbox.carousel.albums.AlbumListFragment;
import com.dropbox.carousel.albums.AlbumSelectionListener;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.deprecation.DeprecationExplanationActivity;
import com.dropbox.carousel.events.EventsCallbacks;
import com.dropbox.carousel.events.EventsFragment;
import com.dropbox.carousel.events.ShareActionMenuType;
import com.dropbox.carousel.feedback.FeedbackType;
import com.dropbox.carousel.feedback.SendFeedbackActivity;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.carousel.onboarding.CaretPosition;
import com.dropbox.carousel.onboarding.OnboardingHint;
import com.dropbox.carousel.onboarding.OnboardingPage;
import com.dropbox.carousel.onboarding.OnboardingPrefs;
import com.dropbox.carousel.receiving.InstallInfoReceiver;
import com.dropbox.carousel.receiving.InterceptedLinkUtils$InterceptedLinkInfo;
import com.dropbox.carousel.receiving.ReceivingScreen;
import com.dropbox.carousel.receiving.ShareTokenManager;
import com.dropbox.carousel.settings.FolderExclusionListener;
import com.dropbox.carousel.settings.FolderExclusionOnboarding;
import com.dropbox.carousel.widget.CarouselDrawerLayout;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.carousel.widget.CarouselViewPager;
import com.dropbox.carousel.widget.ContactPhotoView;
import com.dropbox.carousel.widget.DotDrawable;
import com.dropbox.carousel.widget.HeaderData;
import com.dropbox.carousel.widget.PagerInterceptor;
import com.dropbox.carousel.widget.SlidingTabLayout;
import com.dropbox.carousel.widget.TouchInterceptor;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.AccountChangeListener;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CarouselSunsetConfig;
import com.dropbox.sync.android.DbxAccountInfo;
import com.dropbox.sync.android.DbxClaimShareTokenResult;
import com.dropbox.sync.android.DbxClaimShareTokenStatus;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.ModelListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main activity: events, albums and rooms tabs with the navigation drawer.
 */
public class MainActivity extends CarouselBaseUserActivity {

    /**
     * Checked in this order by handleIntentOnce, which performs only the first entry whose matches
     * returns true, so an intent that several entries could accept goes to the earliest one. The
     * string arguments are the same extra keys written by the static factory methods below.
     */
    private static final IntentAction[] intentHandlers = {
        new ToggleIntentAction(),
        new OverlayIntentAction(),
        new FastAppSwitchIntentHandler("CAROUSEL_LAUNCH_EXTRA_FAST_APP_SWITCH"),
        new TimelineIntentHandler("EXTRA_PHOTO_ID_TO_SCROLL_TO"),
        new WeeklyHighlightsIntentHandler("EXTRA_WEEKLY_HIGHLIGHTS_PHOTO_SERVER_IDS"),
        new TimeRangeSelectIntentHandler("EXTRA_SELECT_PHOTOS_IN_TIME_RANGE_START",
                "EXTRA_SELECT_PHOTOS_IN_TIME_RANGE_END"),
        new MainScreenIntentHandler(),
        new CharmOnboardingIntentHandler(),
        new DebugDumpWalkthroughAction()
    };

    // Offsets for the ViewPagerId
    private static final int EVENTS_PAGE = 0;
    /**
     * Each page index is both the pager position given to setCurrentItem and the offset passed to
     * ViewPagerIds.makeSwitcherTag when a restored fragment is looked up, so changing one changes
     * which restored fragment is found for that page.
     */
    private static final int ALBUMS_PAGE = 1;
    private static final int ROOMS_PAGE = 2;

    /**
     * Created or recovered in onCreateWithUser and then used by many methods without a null check,
     * including the key, pause and activity-result paths.
     */
    EventsFragment eventsFragment;
    /**
     * Read by checkEmptyState; while it is null or holds no events, that check sets
     * pendingPhotoCheck instead of refreshing the events list.
     */
    EventsModelSnapshot eventsSnapshot;
    AlbumListFragment albumsFragment;
    /**
     * Same fragment class as the albums page, built with newRoomsInstance and given a different
     * change listener in onCreateWithUser.
     */
    AlbumListFragment roomsFragment;

    /**
     * Stays null when FolderExclusionOnboarding.create throws AuthException; refreshMenuIcon and
     * refreshNavDrawerItems check for null before using it.
     */
    private FolderExclusionOnboarding settingsModel;

    /**
     * Top layer of the toolbar's navigation icon; refreshMenuIcon sets it active when folder
     * exclusion is needed.
     */
    private DotDrawable menuIconDrawable;

    CarouselDrawerLayout drawerLayout;
    CarouselListView navDrawerList;
    View navDrawerHeader;
    private NavigationDrawerAdapter navDrawerAdapter;

    SlidingTabLayout tabLayout;
    private CarouselViewPager tabsPager;
    /**
     * Inflated unattached with the tab layout as parent; updateRoomsUnreadCount writes the unread
     * badge into it.
     */
    View roomsTabView;

    /**
     * Its warnings are read once in onResume, and its listener is added in onResume and removed in
     * onPause.
     */
    private CameraUploadMonitor sidebarStatusController;

    /**
     * Read by updateRoomsUnreadCount and markRoomsCleared, which both treat null as having no
     * rooms.
     */
    RoomListSnapshot roomsList;

    /**
     * Non-null only while the hint is showing; the back key and dismissOnboardingHint both rely on
     * this, and dismissOnboardingHint sets it back to null.
     */
    private OnboardingHint onboardingHint;

    /**
     * Set by refreshOnboardingHint when the hint is held back because the lightbox or selection
     * mode is active; both flags are reset to false on each call.
     */
    boolean showPhotoHint;
    boolean showEventHint;

    /**
     * Set true by checkEmptyState when no events are available yet; nothing in this class clears
     * it.
     */
    boolean pendingPhotoCheck = false;

    /**
     * Maps each UploadWarning to its banner view in the drawer header; initNavDrawerWarnings fills
     * it and updateWarningVisibility requires an entry for every enum value.
     */
    private final Map warningBanners = new HashMap();

    boolean inSelectionMode = false;
    /**
     * True once an intent handler has run for the current intent; saved in onSaveInstanceState so
     * a recreated activity does not rerun it, and cleared by onNewIntent.
     */
    private boolean hasHandledIntent = false;

    /**
     * Set by showTour; while non-null the back key is swallowed, and dismissTour requires it to be
     * non-null.
     */
    View tourOverlay = null;

    /**
     * Created during construction, so its posted work runs on the looper of the thread that built
     * the activity; dismissTour uses it for a 500 ms delay.
     */
    final Handler handler = new Handler();

    /**
     * Handed to the tour pager adapter in showTour.
     */
    private final Runnable tourCompletedCallback = new DeferredActivityRunnable(
            this);

    private final EventsCallbacks eventsModelListener = new ActivityEventsListener(
            this);

    private final AlbumSelectionListener albumsListener = new MainAlbumsListener(
            this);

    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
            this);

    private final AdapterView.OnItemClickListener drawerItemClickListener = new NavDrawerItemClickListener(
            this);

    /**
     * Held in a field so that the same object added in onResume is the one removed in onPause; the
     * same holds for the flashback and status listeners below.
     */
    private final AccountChangeListener accountListener = new AccountListener(
            this);

    private final ModelListener flashbackListener = new ModelUpdateListener(
            this);

    private final WarningsListener statusListener = new FilterChangeListener(
            this);

    /**
     * Installed on the drawer layout in onCreateWithUser; isTouchInDrawerArea is the touch test
     * this activity offers it.
     */
    private final TouchInterceptor drawerDelegate = new DrawerTouchInterceptor(
            this);

    private final PagerInterceptor viewPagerDelegate = new PagerTouchInterceptor(
            this);

    /**
     * Scratch rect passed to fillSpeedScrollerRect on each isTouchInDrawerArea call and then inset
     * in place; nothing here resets it between calls.
     */
    private Rect drawerBounds = new Rect();

    private final FolderExclusionListener settingsListener = new SettingsCallback(
            this);

    /**
     * Holds SystemClock.elapsedRealtime from initAccount, and -1 after clearIntentState.
     */
    long resumedTime = -1;

    private final AlbumSelectionListener albumsScrollListener = new AlbumsListener(
            this);

    private final LoaderManager.LoaderCallbacks loaderCallbacks = new MainLoaderCallbacks(
            this);

    public MainActivity() {
        super();
        new DiscoveryController(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an activity, as
     * Android requires. The range values are stored under the keys given to
     * TimeRangeSelectIntentHandler, in milliseconds according to the parameter names.
     */
    public static Intent createCharmIntent(Context context, long rangeStartMillis, long rangeEndMillis) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(
                "EXTRA_LAUNCH_FOR_CHARM",
                true);
        intent.putExtra("EXTRA_SELECT_PHOTOS_IN_TIME_RANGE_START", rangeStartMillis);
        intent.putExtra("EXTRA_SELECT_PHOTOS_IN_TIME_RANGE_END", rangeEndMillis);
        return intent;
    }

    /**
     * The event id extra is written only when an id is given, so without one the intent has no
     * such extra at all rather than a null value.
     */
    public static Intent createScrollToPhotoIntent(Context context, long localPhotoId,
            String peopleFeedEventId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_PHOTO_ID_TO_SCROLL_TO",
                localPhotoId);
        if (peopleFeedEventId != null) {
            intent.putExtra("EXTRA_EVENT_ID_TO_EXPAND",
                    peopleFeedEventId);
        }
        return intent;
    }

    /**
     * A raw ArrayList goes through the Serializable overload of putExtra, so its elements must be
     * serializable.
     */
    public static Intent createWeeklyHighlightsIntent(Context context,
            ArrayList serverIds) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_WEEKLY_HIGHLIGHTS_PHOTO_SERVER_IDS",
                serverIds);
        return intent;
    }

    /**
     * Set at the end of onCreateWithUser and cleared in onDestroyWithUser; finishMainActivity uses
     * it.
     */
    private static MainActivity instance;

    /**
     * Returns true when the touch falls inside the events page's speed scroller area, grown above
     * and below by the drawer buffer dimension. For example, with a scroller rect spanning y 100
     * to 900 and a buffer of 24 px, inset(0, -24) gives 76 to 924, so a touch at y 80 counts. When
     * fillSpeedScrollerRect returns false, the answer is false.
     */
    boolean isTouchInDrawerArea(MotionEvent event) {
        boolean intercepting = false;
        if (eventsFragment.fillSpeedScrollerRect(drawerBounds)) {
            // grow the speed scroller bounds vertically by the drawer buffer
            int extraSize = getResources().getDimensionPixelSize(
                    R.dimen.speed_scroller_drawer_buffer);
            drawerBounds.inset(0, -extraSize);
            intercepting = drawerBounds.contains((int)event.getX(), (int)event.getY());
        }
        return intercepting;
    }

    /**
     * Only records the session start; clearIntentState sets the value back to -1 on each pause,
     * stop and destroy.
     */
    @Override
    protected void initAccount() {
        // record resume session time
        resumedTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        setContentView(R.layout.main_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The dot drawable is layered over the menu bitmap, so toggling it in refreshMenuIcon
        // changes the same navigation icon in place.
        BitmapDrawable hamburgerIcon = new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.menu_icon));
        menuIconDrawable = new DotDrawable(getResources());
        Drawable navigationIcon = new LayerDrawable(new Drawable[] {
                hamburgerIcon, menuIconDrawable
        });
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(new DrawerToggleClickListener(
                this));
        toolbar.setNavigationContentDescription(R.string.nav_menu);

        // Add tab layout to toolbar
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with the toolbar as parent but not attached, so it gets the toolbar's layout
        // params; it is added to the toolbar only after the pager is hooked up.
        tabLayout = (SlidingTabLayout)
                inflater.inflate(R.layout.action_bar_tabs, toolbar, false);
        roomsTabView = inflater.inflate(
                R.layout.action_bar_rooms_tab, tabLayout, false);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.primary_color));
        tabLayout.setDividerColors(android.R.color.transparent);
        ViewUtils.runOnPreDraw(tabLayout, new ToolbarOffsetRunnable(this));

        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(
                this, this, getSupportFragmentManager());

        tabsPager = (CarouselViewPager) findViewById(R.id.tabs_pager);
        // With three pages, a limit of 2 keeps the other two pages within reach of any current
        // page, so all three fragments stay alive while switching tabs.
        tabsPager.setOffscreenPageLimit(2);
        tabsPager.setAdapter(mainPagerAdapter);
        tabsPager.setDelegate(viewPagerDelegate);

        tabLayout.setViewPager(tabsPager);
        tabLayout.setOnPageChangeListener(pageChangeListener);

        toolbar.addView(tabLayout);

        // Setup drawer
        drawerLayout = (CarouselDrawerLayout) findViewById(R.id.drawer_layout);

        navDrawerList = (CarouselListView) findViewById(R.id.nav_drawer_list);
        navDrawerHeader = View
                .inflate(this, R.layout.navigation_drawer_header, null);
        // Added before setAdapter below, since ListView on older platform versions rejects header
        // views added after an adapter is set; false makes the header unselectable.
        navDrawerList.addHeaderView(navDrawerHeader,
                new HeaderData(), false);
        drawerLayout.setDelegate(drawerDelegate);

        navDrawerAdapter = new NavigationDrawerAdapter(this);
        navDrawerList.setAdapter(navDrawerAdapter);
        navDrawerList.setOnItemClickListener(drawerItemClickListener);

        // Must exist before onResume, which reads its warnings and registers a listener on it.
        sidebarStatusController = new CameraUploadMonitor(
                getCollectionsManager(), getAccount()
                        .getCallback());

        // Fills the warning map that updateWarningVisibility requires, which must happen before
        // onResume first calls it.
        initNavDrawerWarnings();
        initAvatar();

        if (savedInstanceState == null) {
            // Lock to portrait on first creation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // On a later run the pending event log may be empty straight away; on a first run that
            // permission waits until dismissTour grants it once the tour ends.
            eventsFragment = createEventsFragment();
            if (!isFirstRun()) {
                eventsFragment.allowEmptyPendingEventLog();
            }
            albumsFragment = AlbumListFragment.newAlbumsInstance();
            roomsFragment = AlbumListFragment.newRoomsInstance();
        } else {
            // Restores the orientation saved in onSaveInstanceState, which is the portrait lock
            // from the first creation unless it was changed since.
            setRequestedOrientation(savedInstanceState
                    .getInt("SIS_ORIENTATION"));
            hasHandledIntent = savedInstanceState
                    .getBoolean("SIS_HAS_HANDLED_INTENT");

            // After a restore, the fragment manager has already re-added the pager's fragments
            // under tags built from the pager id and page index, so they are looked up instead of
            // duplicated; a missing one is created fresh.
            eventsFragment = (EventsFragment) getSupportFragmentManager().findFragmentByTag(
                    ViewPagerIds.makeSwitcherTag(R.id.tabs_pager, EVENTS_PAGE));

            if (eventsFragment == null) {
                eventsFragment = createEventsFragment();
            }

            albumsFragment = (AlbumListFragment)getSupportFragmentManager().findFragmentByTag(
                    ViewPagerIds.makeSwitcherTag(R.id.tabs_pager, ALBUMS_PAGE));
            if (albumsFragment == null) {
                albumsFragment = AlbumListFragment.newAlbumsInstance();
            }

            roomsFragment = (AlbumListFragment)getSupportFragmentManager().findFragmentByTag(
                    ViewPagerIds.makeSwitcherTag(R.id.tabs_pager, ROOMS_PAGE));
            if (roomsFragment == null) {
                roomsFragment = AlbumListFragment.newRoomsInstance();
            }
        }
        // Done after both branches so that new and recovered fragments alike are wired to this
        // activity's listeners.
        eventsFragment.setCallbacks(eventsModelListener);

        albumsFragment.setChangeListener(albumsScrollListener);
        roomsFragment.setChangeListener(albumsListener);

        // AuthException leaves settingsModel null, and every other DbxException is rethrown
        // unchecked, so activity creation fails.
        try {
            settingsModel = FolderExclusionOnboarding.create(getCollectionsManager(), lifecycleDelegate);
            settingsModel.addListener(settingsListener);
        } catch (AuthException e) {
            // Not linked; leave the settings model unset
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Both calls rebuild the drawer items, but refreshMenuIcon does so only when settingsModel
        // exists, so refreshNavCounts covers the case where it is null.
        refreshNavCounts();
        refreshMenuIcon();

        // Set last, so finishMainActivity reaches this activity only after its setup has finished.
        instance = this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SIS_ORIENTATION",
                getRequestedOrientation());
        outState.putBoolean("SIS_HAS_HANDLED_INTENT",
                hasHandledIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Across repeated resumes, initLoader reuses the existing loader with id 0 instead of
        // starting a new one.
        getSupportLoaderManager().initLoader(0, null /*args*/, loaderCallbacks);
        getAccount().getCallback()
                .addListener(accountListener);
        // The header shows the account's info as it is now; the listener shows its changes.
        if (getAccount().getCallback().getAccountInfo() != null) {
            accountListener.onAccountChanged(getAccount().getCallback());
        }
        // The banners are brought up to date first, and only then is the listener registered for
        // later changes.
        updateWarningVisibility(sidebarStatusController.computeWarnings());
        sidebarStatusController.addListener(statusListener);

        try {
            getCollectionsManager().getCollections()
                    .flashbackModel()
                    .registerFlashbackUnreadCountListener(flashbackListener);
            // update count in case it's changed since we last checked
            refreshNavCounts();
            // Asks the contact manager to refresh the user's own contact on each resume.
            getAccount().getContactManager()
                    .updateMe();
        } catch (AuthException e) {
            // Not linked; nothing to register
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        new SunsetConfigStoreTask(getCollectionsManager()).execute();

        // Reads the sunset config and upgrade variant on each resume, so the banner follows
        // changes made while the activity was paused.
        updateWarningBanner();

        // Runs last, after listeners are registered and the counts and banners are current.
        handleIntentOnce();
    }

    /**
     * One banner view serves two messages. The upgrade prompt takes priority; the sunset banner
     * shows only once the deprecation modal has been seen; with neither, the banner is hidden.
     * Each visible case gets its own click listener.
     */
    private void updateWarningBanner() {
        View upgradeBanner = findViewById(R.id.warning_banner);
        TextView upgradeBannerMessage = (TextView)
                upgradeBanner.findViewById(R.id.warning_banner_text);

        CarouselSunsetConfig sunsetConfig = getSunsetConfig();

        if (isUpgradePromptRequired()) {
            upgradeBanner.setVisibility(View.VISIBLE);
            upgradeBannerMessage.setText(R.string.upgrade_prompt_banner_text);
            upgradeBanner.setOnClickListener(new MainActivityClickListener(this));
        } else if (sunsetConfig != null && shouldShowSunsetBanner(sunsetConfig)) {
            upgradeBanner.setVisibility(View.VISIBLE);
            upgradeBannerMessage.setText(sunsetConfig.getBannerText());
            upgradeBanner.setOnClickListener(new MainActionClickListener(this));
        } else {
            upgradeBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the account is not linked, and also whenever the parameter store returns
     * null; any other DbxException is rethrown unchecked. updateWarningBanner and
     * shouldShowDeprecationModal both handle null.
     */
    private CarouselSunsetConfig getSunsetConfig() {
        CarouselSunsetConfig sunsetConfig = null;
        try {
            sunsetConfig = getCollectionsManager().getCollections()
                    .getCarouselSunsetConfigFromParameterStore();
        } catch (AuthException e) {
            return sunsetConfig;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return sunsetConfig;
    }

    /**
     * Reads a boolean from the deprecation parameter namespace; it is false when not linked.
     */
    private boolean hasSeenDeprecationModal() {
        boolean seenModal = false;
        try {
            seenModal = getCollectionsManager().getCollections()
                    .getParameterStore("caro_deprecation_ns")
                    .getParameterBool("caro_seen_deprecation_modal");
        } catch (AuthException e) {
            // If we're not linked this doesn't matter.
            return seenModal;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return seenModal;
    }

    /**
     * True only when the experiment gives a minimum version code above this build's. For example,
     * a variant of 1150300 turns the prompt on, while 1150200, anything lower, or no variant
     * leaves it off.
     */
    private boolean isUpgradePromptRequired() {
        Integer versionCodeMin = ExperimentVariants.getVariantAsInteger(getAccount(),
                "mobile-carousel-upgrade-prompt-minimum-version-code");
        // 1150200 is this build's version code
        return versionCodeMin != null
                && 1150200 < versionCodeMin;
    }

    /**
     * Together with shouldShowDeprecationModal this gives a fixed order: while banners are enabled
     * and the modal is unseen, the modal is due; once it has been seen, the banner shows instead.
     */
    private boolean shouldShowSunsetBanner(CarouselSunsetConfig sunsetConfig) {
        return sunsetConfig.getShouldShowBanners() && hasSeenDeprecationModal();
    }

    /**
     * False when no sunset config is available.
     */
    final boolean shouldShowDeprecationModal() {
        CarouselSunsetConfig sunsetConfig = getSunsetConfig();
        if (sunsetConfig == null) {
            return false;
        }
        return sunsetConfig.getShouldShowBanners() && !hasSeenDeprecationModal();
    }

    /**
     * Re-reads the config rather than taking it from the caller; checkNotNull fails if it is
     * missing at this point. Callers check shouldShowDeprecationModal first.
     */
    final void openDeprecationExplanation() {
        CarouselSunsetConfig sunsetConfig = getSunsetConfig();
        Preconditions.checkNotNull(sunsetConfig);
        String title = sunsetConfig.getModalTitle();
        String text = sunsetConfig.getModalText();
        startActivity(DeprecationExplanationActivity.createIntent(this, title, text));
    }

    /**
     * While the intent is unhandled, only the first matching handler runs and the flag is set; if
     * no entry matches, the flag stays false and the next resume tries again. Only on resumes
     * after the intent is handled does the deprecation modal get a chance to open.
     */
    private void handleIntentOnce() {
        if (!hasHandledIntent) {
            for (IntentAction action : intentHandlers) {
                if (!action.matches(getIntent(), this)) {
                    continue;
                }

                action.perform(getIntent(), this);
                hasHandledIntent = true;
                break;
            }
        } else if (shouldShowDeprecationModal()) {
            openDeprecationExplanation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handled again in onResume
        setIntent(intent);

        // Android delivers onNewIntent before onResume, so clearing the flag here lets
        // handleIntentOnce act on the new intent during that resume.
        hasHandledIntent = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        getAccount().getCallback()
                .removeListener(accountListener);
        sidebarStatusController.removeListener(statusListener);

        // Runs on every pause, so resumedTime is -1 and the events list is reset whenever the
        // activity is not in front.
        clearIntentState();

        try {
            getCollectionsManager().getCollections()
                    .flashbackModel()
                    .unregisterFlashbackUnreadCountListener(flashbackListener);
        } catch (AuthException e) {
            // Not linked; nothing to unregister
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onStopWithUser() {
        super.onStopWithUser();

        clearIntentState();
    }

    @Override
    public void onDestroyWithUser() {
        super.onDestroyWithUser();

        clearIntentState();
        instance = null;
    }

    /**
     * Does nothing when no instance is recorded.
     */
    public static void finishMainActivity() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            dismissTour();
        } else if (requestCode == 1
                && resultCode == RESULT_OK) {
            eventsFragment.clearSelection();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Handle the hardware back key, swallowing it while the tour is showing
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (tourOverlay != null) {
                new OnboardingTourBackPressSwallowedEvent().submit(getSyncContext());
                return true;
            }

            if (drawerLayout.isDrawerOpen(navDrawerList)) {
                drawerLayout.closeDrawer(navDrawerList);
                return true;
            }

            if (tabsPager.getCurrentItem() != EVENTS_PAGE) {
                scrollToFirstPage();
                return true;
            }

            if (eventsFragment.handleBackPressed()) {
                return true;
            }

            if (onboardingHint != null) {
                dismissOnboardingHint();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Used both on first creation and when a restore finds no events fragment, so both paths build
     * the page with the same arguments.
     */
    private EventsFragment createEventsFragment() {
        return EventsFragment.newInstance(
                false,
                null,
                false,
                false,
                0,
                ShareActionMenuType.SHARE,
                false,
                false);
    }

    /**
     * Jumps to the events page without animation, unlike scrollToFirstPage, which the back key
     * uses.
     */
    final void resetToFirstPage() {
        tabsPager.setCurrentItem(EVENTS_PAGE, false);
    }

    private void scrollToFirstPage() {
        tabsPager.setCurrentItem(EVENTS_PAGE, true);
    }

    final void closeNavDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(navDrawerList)) {
            drawerLayout.closeDrawer(navDrawerList);
        }
    }

    /**
     * Builds the list from NavigationItem.values() in declaration order; the count and enabled
     * setters act on the shared enum constants. The featured count is 0 when not linked, and the
     * settings item's enabled state is left untouched while settingsModel is null.
     */
    private void refreshNavDrawerItems() {
        int flashbackCount = 0;
        try {
            flashbackCount = getCollectionsManager().getCollections()
                    .flashbackModel()
                    .flashbackUnreadCount();
        } catch (AuthException e) {
            // Not linked; show no count
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        List items = Arrays.asList(NavigationItem.values());
        for (NavigationItem item : (List<NavigationItem>) items) {
            if (item == NavigationItem.FEATURED_PHOTOS) {
                item.setCount(flashbackCount);
            }
            if (settingsModel != null && item == NavigationItem.SETTINGS) {
                item.setEnabled(settingsModel.isFolderExclusionNeeded());
            }
        }
        navDrawerAdapter.setItems(items);
    }

    /**
     * Storing a second banner for the same warning would replace the first in the map.
     */
    private void addWarningBanner(UploadWarning warning, View banner,
            int messageRes, View.OnClickListener listener) {
        warningBanners.put(warning, banner);

        ((TextView) banner.findViewById(R.id.warning_banner_text))
                .setText(messageRes);

        banner.setOnClickListener(listener);
    }

    /**
     * Clears the map first, then registers one banner for each of nine warnings; both battery
     * warnings use the recharge message but have different click listeners. A new UploadWarning
     * value also needs a banner here, or updateWarningVisibility fails its precondition.
     */
    private void initNavDrawerWarnings() {
        final View wrapper = navDrawerHeader.findViewById(
                R.id.nav_drawer_warnings_wrapper);
        warningBanners.clear();

        addWarningBanner(UploadWarning.DAILY_LIMIT_REACHED,
                wrapper.findViewById(R.id.nav_drawer_warning_daily_limit),
                R.string.nav_drawer_daily_limit_banner,
                new SettingsBatteryDailyLimitClickListener(this));

        addWarningBanner(UploadWarning.WAITING_FOR_WIFI,
                wrapper.findViewById(R.id.nav_drawer_warning_waiting_for_wifi),
                R.string.nav_drawer_waiting_for_wifi_banner,
                new SettingsWifiWaitClickListener(this));

        addWarningBanner(UploadWarning.WAITING_FOR_CONNECTION,
                wrapper.findViewById(R.id.nav_drawer_warning_waiting_for_connection),
                R.string.nav_drawer_waiting_for_connection_banner,
                new SettingsConnectionWaitClickListener(this));

        addWarningBanner(UploadWarning.BATTERY_TOO_LOW_FOR_UPLOAD,
                wrapper.findViewById(R.id.nav_drawer_warning_battery_too_low_for_upload),
                R.string.nav_drawer_recharge_battery_banner,
                new SettingsLowBatteryClickListener(this));

        addWarningBanner(UploadWarning.NOT_CONFIGURED_TO_UPLOAD_OVER_BATTERY,
                wrapper.findViewById(R.id.nav_drawer_warning_upload_only_when_charging),
                R.string.nav_drawer_recharge_battery_banner,
                new SettingsChargingOnlyClickListener(this));

        addWarningBanner(UploadWarning.VERIFY_EMAIL,
                wrapper.findViewById(R.id.nav_drawer_warning_verify_email),
                R.string.nav_drawer_verify_email_banner,
                new VerifyEmailClickListener(this));

        addWarningBanner(UploadWarning.OVER_QUOTA,
                wrapper.findViewById(R.id.nav_drawer_warning_not_enough_space),
                R.string.nav_drawer_not_enough_space_banner,
                new NotEnoughSpaceClickListener(this));

        addWarningBanner(UploadWarning.PREEMPTIVE_OVER_QUOTA,
                wrapper.findViewById(R.id.nav_drawer_warning_preemptive_not_enough_space),
                R.string.nav_drawer_preemptive_not_enough_space_banner,
                new PreemptiveNotEnoughSpaceClickListener(this));

        addWarningBanner(UploadWarning.AUTOMATIC_BACKUP_DISABLED,
                wrapper.findViewById(R.id.nav_drawer_warning_automatic_backup_disabled),
                R.string.nav_drawer_automatic_backup_disabled_banner,
                new BackupDisabledClickListener(this));
    }

    /**
     * Iterates every enum value rather than the given set, so banners for absent warnings are
     * hidden; for example, a set holding only WAITING_FOR_WIFI shows that banner and hides the
     * other eight.
     */
    void updateWarningVisibility(EnumSet warnings) {
        for (UploadWarning warningType : UploadWarning.values()) {
            Preconditions.checkTrue(
                    warningBanners.containsKey(warningType),
                    "Unhandled warning. Did you call initNavDrawerWarningBanner for all values " +
                    "of the WarningType enum?");
            View warningBanner = (View)warningBanners.get(warningType);
            int visibility = warnings.contains(warningType) ?
                    View.VISIBLE : View.GONE;
            warningBanner.setVisibility(visibility);
        }
    }

    private void initAvatar() {
        ContactPhotoView avatarImage = (ContactPhotoView) navDrawerHeader
                .findViewById(R.id.avatar_image);

        // Binds the avatar view to the contact manager so it displays the user's own contact, with
        // a set-profile-photo drawable supplied as the fallback image.
        avatarImage.setup(getAccount().getContactManager(),
                AvatarBorderDrawer.getLightInstance(this),
                ThumbnailBitmaps.sharedOptions(),
                new NavDrawerAvatarPlaceholderListener(this));
        avatarImage.bindMeContact(R.drawable.set_profile_photo);
        avatarImage.setOnClickListener(new AvatarCreationClickListener(this));
    }

    /**
     * Writes into the header's name and email views; accountInfo must be non-null, since its
     * displayName field is read directly.
     */
    void showAccountInfo(DbxAccountInfo accountInfo) {
        final TextView nameView = (TextView) navDrawerHeader
                .findViewById(R.id.nav_drawer_avatar_name);
        final TextView emailView = (TextView) navDrawerHeader
                .findViewById(R.id.nav_drawer_avatar_email);

        nameView.setText(accountInfo.displayName);
        emailView.setText(AccountInfoHelper.getEmail(accountInfo));
    }

    /**
     * Without a settings model this does nothing, including the drawer item refresh.
     */
    final void refreshMenuIcon() {
        if (settingsModel != null) {
            refreshNavDrawerItems();
            menuIconDrawable.setActive(
                    settingsModel.isFolderExclusionNeeded());
        }
    }

    final void refreshNavCounts() {
        refreshNavDrawerItems();
    }

    /**
     * Called from pause, stop and destroy, so it may run several times in a row.
     */
    private void clearIntentState() {
        resumedTime = -1;
        eventsFragment.resetEventsList();
    }

    /**
     * Prefers the intercepted-link extra: it yields a token only for room invites, and otherwise
     * null even if an install invite token exists. The install receiver's token is used only when
     * that extra is absent.
     */
    private String getInterceptedShareToken() {
        String interceptedShareToken = null;
        if (getIntent().hasExtra("EXTRA_INTERCEPTED_LINK_INFO")) {
            InterceptedLinkUtils$InterceptedLinkInfo interceptedLinkInfo = getIntent().getParcelableExtra(
                    "EXTRA_INTERCEPTED_LINK_INFO");
            if (interceptedLinkInfo.getType() == ReceivingScreen.ROOM_INVITE) {
                interceptedShareToken = interceptedLinkInfo.getRoomToken();
            }
        } else if (InstallInfoReceiver.hasInviteToken()) {
            interceptedShareToken = InstallInfoReceiver.getInviteToken();
        }
        return interceptedShareToken;
    }

    /**
     * Adds the tour pager over the content view, then starts claiming the invite token or
     * resolving the short URL. dismissTour later reads the outcome from the same
     * ShareTokenManager.
     */
    final void showTour() {
        ViewGroup contentView = (ViewGroup) findViewById(R.id.content_view);

        // Inflate the overlay from our layout
        tourOverlay = getLayoutInflater().inflate(
                R.layout.tour_pager_indicator_container, contentView, false);
        ViewPager tourPager = (ViewPager) tourOverlay
                .findViewById(R.id.pager);
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(
                getSupportFragmentManager(), getOnboardingSteps(),
                tourCompletedCallback);
        tourPager.setAdapter(adapter);

        CirclePageIndicator selector = (CirclePageIndicator) tourOverlay
                .findViewById(R.id.indicator);
        selector.setViewPager(tourPager);
        selector.setSnap(true);

        contentView.addView(tourOverlay);

        // Hand an intercepted share token or short URL to the share token manager
        String interceptedShareToken = getInterceptedShareToken();
        if (interceptedShareToken != null) {
            getAccount().getReceivingCache()
                    .claimShareTokenAsync(interceptedShareToken,
                            false);
        } else if (getIntent().hasExtra("EXTRA_SHORT_URL")) {
            getAccount().getReceivingCache()
                    .resolveInterceptedLink(
                            getIntent().getStringExtra("EXTRA_SHORT_URL"),
                            false);
        }
    }

    /**
     * Inserts the CHARM page third only when the variant is enabled, giving four tour pages
     * instead of three.
     */
    private List getOnboardingSteps() {
        boolean quickPromoDevMode = getAccount().getCharmManager()
                .isVariantEnabled();
        return quickPromoDevMode ? Arrays.asList(OnboardingPage.USES_DROPBOX,
                OnboardingPage.CROSS_PLATFORM,
                OnboardingPage.CHARM,
                OnboardingPage.BACKUP)
                : Arrays.asList(OnboardingPage.USES_DROPBOX,
                        OnboardingPage.CROSS_PLATFORM,
                        OnboardingPage.BACKUP);
    }

    /**
     * Fades the overlay out, then looks up the invite outcome: by token, or for a short URL by the
     * token and result stored for that link. A CONTACT_VECTOR_MISMATCH result posts the invite
     * handling after 500 ms; any other case runs checkEmptyState. In every case the empty pending
     * event log is then allowed.
     */
    final void dismissTour() {
        Preconditions.checkNotNull(tourOverlay);
        tourOverlay.animate().alpha(0.f).setListener(new MainAnimatorListener(this));

        ShareTokenManager manager = getAccount().getReceivingCache();
        String interceptedShareToken = getInterceptedShareToken();
        DbxClaimShareTokenResult inviteResult = null;
        if (interceptedShareToken != null) {
            inviteResult = manager.getClaimResult(interceptedShareToken);
        } else if (getIntent().hasExtra("EXTRA_SHORT_URL")) {
            String shortURL = getIntent().getStringExtra("EXTRA_SHORT_URL");
            interceptedShareToken = manager.getClaimedTokenForLink(shortURL);
            inviteResult = manager.getClaimResultForLink(shortURL);
        }

        if (inviteResult != null
                && inviteResult.getStatus() == DbxClaimShareTokenStatus.CONTACT_VECTOR_MISMATCH) {
            handler.postDelayed(new InviteLinkRunnable(this,
                    interceptedShareToken, inviteResult),
                    500L);
        } else {
            checkEmptyState();
        }

        eventsFragment.allowEmptyPendingEventLog();
    }

    /**
     * True only when neither version of the intro tour has been seen.
     */
    final boolean isFirstRun() {
        return !OnboardingPrefs.hasSeenIntroTour(getCollectionsManager())
                && !OnboardingPrefs
                        .hasSeenIntroTourV2(getCollectionsManager());
    }

    /**
     * True only when neither the intro tour nor the walkthrough tour has been seen.
     */
    final boolean isPhotoOnboardingNeeded() {
        return !OnboardingPrefs.hasSeenIntroTour(getCollectionsManager())
                && !OnboardingPrefs.hasSeenWalkthroughTour(getCollectionsManager());
    }

    /**
     * With at least one event, the list refresh runs now; with none, or with no snapshot yet,
     * pendingPhotoCheck records that a later check is needed.
     */
    final void checkEmptyState() {
        // getCount throws only AuthException.
        try {
            if (eventsSnapshot != null && eventsSnapshot.getCount() > 0) {
                refreshEventsList();
            } else {
                // mark that we need to check again possibly later
                pendingPhotoCheck = true;
            }
        } catch (AuthException e) {
            // Not linked; nothing to check
        }
    }

    /**
     * Only schedules the restore, which the fragment carries out later.
     */
    final void refreshEventsList() {
        // Only when the events page is showing, with the drawer and lightbox closed
        if (tabsPager.getCurrentItem() == EVENTS_PAGE && !drawerLayout.isDrawerOpen(navDrawerList) &&
                !eventsFragment.isLightboxOpen()) {
            eventsFragment.scheduleScrollPositionRestore();
        }
    }

    final void showSendFeedbackDialog() {
        // The dialog lists its options from the send_feedback_options array, and its click
        // listener decides what happens on a choice.
        new AlertDialog.Builder(this)
                .setTitle(R.string.nav_send_feedback)
                .setItems(R.array.send_feedback_options,
                        new FeedbackDialogClickListener(this))
                .show();
    }

    /**
     * A debug dump is collected only when sendDebugState is true; otherwise null is passed in its
     * place.
     */
    void launchFeedback(FeedbackType type, boolean sendDebugState) {
        String dump;
        if (sendDebugState) {
            dump = CarouselHelper.dumpDebugState(getCollectionsManager());
        } else {
            dump = null;
        }
        startActivity(SendFeedbackActivity.createIntent(this, type,
                false, dump));
    }

    /**
     * Opens the store app through the market scheme when some activity can handle it, and
     * otherwise falls back to the web store page for the same package name.
     */
    final void rateApp() {
        String appName = AppContext.getAppContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
        if (!getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            startActivity(intent);
        } else   {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + appName));
            startActivity(intent);
        }
    }

    /**
     * Does nothing once the hint has been seen. Otherwise an open lightbox sets showPhotoHint,
     * selection mode sets showEventHint, and only when neither applies is the hint shown now.
     */
    final void refreshOnboardingHint() {
        showPhotoHint = false;
        showEventHint = false;

        if (!OnboardingPrefs.hasSeenPhotoHideOverlay(getCollectionsManager())) {
            if (eventsFragment.isLightboxOpen()) {
                showPhotoHint = true;
            } else if (eventsFragment.isSelectionMode()) {
                showEventHint = true;
            } else {
                showOnboardingHint();
            }
        }
    }

    /**
     * The hint rect is a square the height of the action bar, with its highlight at half its width
     * and three quarters of its height; for example, a height of 168 px gives the rect 0,0,168,168
     * and the center 84,126.
     */
    private void showOnboardingHint() {
        OnboardingPrefs.setSeenPhotoHideOverlay(getCollectionsManager(), true);

        ViewGroup timeline = getContentRoot();
        onboardingHint = (OnboardingHint) getLayoutInflater()
                .inflate(R.layout.onboarding_hint,
                        timeline, false);
        timeline.addView(onboardingHint);

        TextView hintPhotoHiddenView = (TextView) getLayoutInflater()
                .inflate(R.layout.text_hint_content, onboardingHint.getContentContainer(), false);

        hintPhotoHiddenView.setText(R.string.hidden_photos_hint_message);
        int hintSize = getSupportActionBar().getHeight();
        int[] highlightCenterXY = {
                hintSize / 2,
                hintSize * 3 / 4
        };

        onboardingHint.setup(CaretPosition.LEFT,
                new Rect(0, 0, hintSize, hintSize),
                highlightCenterXY,
                hintPhotoHiddenView, new OnboardingCallbacksListener(this));

        onboardingHint.show();
        new OnboardingShowAvatarPopoverEvent().submit(getSyncContext());
        OnboardingPrefs.setSeenPhotoHideOverlay(getCollectionsManager(), true);
    }

    /**
     * Requires a hint to be showing; clearing the field afterwards lets the back key fall through
     * to its default handling.
     */
    final void dismissOnboardingHint() {
        Preconditions.checkNotNull(onboardingHint);
        onboardingHint.dismiss();
        onboardingHint = null;
    }

    /**
     * Counts rooms that have unread posts, not the posts themselves. For example, three such rooms
     * show "3"; 1000 or more show the lots_of_rooms string; zero hides the badge.
     */
    final void updateRoomsUnreadCount() {
        int count = 0;
        if (roomsList != null) {
            for (DbxRoom room : (ArrayList<DbxRoom>) roomsList.visibleRooms) {
                if (room.getInfo().getNumUnreadPosts() > 0) {
                    count++;
                }
            }
        }
        TextView unreadCount = (TextView) roomsTabView.findViewById(R.id.rooms_unread_count);
        if (count > 0) {
            if (count >= 1000) {
                unreadCount.setText(R.string.lots_of_rooms);
            } else {
                unreadCount.setText(String.valueOf(count));
            }
            unreadCount.setVisibility(View.VISIBLE);
        } else {
            unreadCount.setVisibility(View.GONE);
        }
    }

    /**
     * Marks each visible room with uncleared posts as cleared up to its newest post id. An
     * AuthException stops the loop, so rooms after that point are left as they were.
     */
    final void markRoomsCleared() {
        if (roomsList != null) {
            for (DbxRoom room : (ArrayList<DbxRoom>) roomsList.visibleRooms) {
                if (room.getInfo().getNumUnclearedPosts() > 0) {
                    try {
                        getCollectionsManager().getCollections().roomMarkCleared(room.getInfo().getId(),
                                room.getInfo().getNewestPostId());
                    } catch (AuthException e) {
                        // Not linked; stop here
                        return;
                    } catch (DbxException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}

/*
 * Hosts the photo grid fragment and a lightbox presenter that share one PhotoSelection, and picks
 * browsing, photo-reply or single-photo-chooser mode from the launch intent extras. onUserCreate
 * builds the selection, lightbox and action bar. On a fresh start it adds a new grid fragment and
 * starts either the intro tour or the rooms hint; on recreation it reattaches the tagged fragment
 * and restores orientation, selection and lightbox state. Lifecycle callbacks are forwarded to the
 * lightbox and grid list, and tapping a photo pauses background tasks until the lightbox exits.
 * Results from the intro tour and share activities drive share-token claiming, clearing the
 * selection and marking the rooms hint.
 */
package com.dropbox.carousel;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import carousel.shared.analytics.GridViewMode;
import carousel.shared.analytics.GridViewModeEvent;
import carousel.shared.analytics.LightboxExitReason;
import carousel.shared.analytics.LightboxMode;
import carousel.shared.analytics.LightboxTourShownEvent;
import carousel.shared.analytics.NeedSpaceReason;
import carousel.shared.analytics.RoomsHintShownEvent;
import carousel.shared.avatar.AvatarCache;
import carousel.shared.avatar.AvatarLoader;
import carousel.shared.logging.Logger;
import carousel.shared.selection.PhotoSelection;
import carousel.shared.selection.PhotoSelectionListener;
import carousel.shared.selection.SelectionStore;
import carousel.shared.selection.ShareCartModel;

import com.dropbox.android_util.util.Asserts;
import com.dropbox.android_util.util.TraceSection;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.debug.LifecycleLog;
import com.dropbox.carousel.gridview.PhotoGridController;
import com.dropbox.carousel.gridview.GridViewFragment;
import com.dropbox.carousel.gridview.PhotoGridListView;
import com.dropbox.carousel.gridview.GridViewListener;
import com.dropbox.carousel.lightbox.LightboxListener;
import com.dropbox.carousel.onboarding.TourState;
import com.dropbox.carousel.onboarding.RoomsHintHelper;
import com.dropbox.carousel.onboarding.RoomsHintInfo;
import com.dropbox.carousel.onboarding.IntroTourActivity;
import com.dropbox.carousel.onboarding.RoomsHintView;
import com.dropbox.carousel.payments.PaymentDialogs;
import com.dropbox.carousel.receiving.InstallInfoReceiver;
import com.dropbox.carousel.receiving.ShareTokenClaimer;
import com.dropbox.carousel.rooms.RoomsBubble;
import com.dropbox.carousel.settings.SettingsHelper;
import com.dropbox.carousel.settings.SettingsObserver;
import com.dropbox.carousel.sharing.SharePhotosActivity;
import com.dropbox.carousel.sharing.VerifyEmailActivity;
import com.dropbox.carousel.widget.ContactPhotoView;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxClaimShareTokenResult;
import com.dropbox.sync.android.DbxClaimShareTokenStatus;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.WriteException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class EventsGridViewActivity extends CarouselBaseUserActivity {
  private static final String CLASS_NAME = EventsGridViewActivity.class.getName();
  private static final String SIMPLE_CLASS_NAME = EventsGridViewActivity.class.getSimpleName();

  // Intent parameters
  private static final String EXTRA_LOCK_IN_SELECTION_MODE = "EXTRA_LOCK_IN_SELECTION_MODE";
  /**
   * Read only when EXTRA_LOCK_IN_SELECTION_MODE is true and there is no saved state; the value
   * must be a Collection of photo ids.
   */
  private static final String EXTRA_INITIALLY_SELECTED_PHOTO_IDS =
      "EXTRA_INITIALLY_SELECTED_PHOTO_IDS";
  /**
   * Resource id of the share button label, passed to both the lightbox and the grid fragment;
   * defaults to R.string.share_button_text.
   */
  private static final String EXTRA_SHARE_BUTTON_TEXT_RESID = "EXTRA_SHARE_BUTTON_TEXT_RESID";
  // Extras for incoming share links
  public static final String EXTRA_SHARE_TOKEN = "EXTRA_SHARE_TOKEN";
  /**
   * Used only when there is no share token from the intent or the install receiver; the URL is
   * prefetched during the intro tour and claimed after it.
   */
  public static final String EXTRA_DBTT_URL = "EXTRA_DBTT_URL";

  // Return result
  public static final String EXTRA_SELECTED_PHOTO_IDS = "EXTRA_SELECTED_PHOTO_IDS";

  // Save instance state
  private static final String SIS_ORIENTATION = "SIS_ORIENTATION";
  /**
   * Written only while selection mode is active, so finding it on restore means selection mode is
   * entered again.
   */
  private static final String SIS_SELECTION = "SIS_SELECTION";

  // Request codes
  private static final int REQUEST_INTRO_TOUR = 0;
  /**
   * A REQUEST_INTRO_TOUR result triggers share-token claiming; a REQUEST_SHARE result restores
   * fullscreen and, on RESULT_OK, clears the selection.
   */
  private static final int REQUEST_SHARE = 1;

  // Components
  GridViewFragment gridFragment;
  /**
   * Shared by the lightbox, the result handlers and the rooms hint checks; it is created in
   * onUserCreate, so nothing may touch it before that runs.
   */
  PhotoSelection selection;
  com.dropbox.carousel.lightbox.LightboxPresenter lightbox;
  /**
   * Chosen once in onUserCreate and logged again on each onUserRestart.
   */
  GridViewMode viewMode;
  /**
   * Grows by one id per onEventInfoAdded call; no code in this class removes ids.
   */
  HashSet handledEventIds = new HashSet();
  /**
   * Stays null unless setupRoomsHint ran on a MainEventsGridViewActivity whose rooms hint was not
   * yet shown, which is why callers null-check it.
   */
  RoomsHintHelper roomsHintHelper;

  // View state
  private View defaultOverlayView;
  /**
   * Both overlay views are captured in onResume, and getCurrentOverlayView chooses between them by
   * selection mode, so the lightbox needs a prior resume before it is entered or exited.
   */
  View selectionOverlayView;

  // App state
  private final Handler handler = new Handler();
  /**
   * Registered in onResume and removed in onPause through settingsHelper, which setupActionBar
   * creates.
   */
  private final SettingsObserver settingsObserver = (new b(this));
  private SettingsHelper settingsHelper;
  protected PhotoGridController gridController;

  private final LightboxListener lightboxListener = (new g(this));
  private final GridViewListener gridListener = (new h(this));

  private final PhotoSelectionListener selectionListener = (new l(this));

  /**
   * Assigned only by setupRoomsHint; showRoomsHint requires it to be set.
   */
  RoomsHintView roomsHintView;

  /**
   * Sets the lock flag and also EXTRA_SINGLE_SELECT_MODE. onUserCreate checks the single-select
   * flag first, so the mode becomes the single photo chooser rather than photo reply. The rooms
   * bubble, share button and verify-email prompt are hidden.
   */
  public static Intent createSingleSelectIntent(Context context) {
    Intent intent = new Intent(context, EventsGridViewActivity.class);
    intent.putExtra(EXTRA_LOCK_IN_SELECTION_MODE, true);
    intent.putExtra(EXTRA_SHARE_BUTTON_TEXT_RESID, R.string.done_button_text);
    intent.putExtra("EXTRA_HIDE_ROOMS_BUBBLE", true);
    intent.putExtra("EXTRA_SELECTION_TITLE_RES_ID", R.string.single_select_title);
    intent.putExtra("EXTRA_HIDE_SHARE_BUTTON_IN_SELECT", true);
    intent.putExtra("EXTRA_HIDE_VERIFY_EMAIL_IN_SELECT", true);
    intent.putExtra("EXTRA_SINGLE_SELECT_MODE", true);
    return intent;
  }

  /**
   * With no single-select flag, onUserCreate picks photo reply mode and pre-selects these ids on a
   * fresh start; the caller reads EXTRA_SELECTED_PHOTO_IDS from the result.
   */
  public static Intent createSelectionIntent(Context context,
      ArrayList initiallySelectedPhotoIds) {
    Intent intent = new Intent(context, EventsGridViewActivity.class);
    intent.putExtra(EXTRA_LOCK_IN_SELECTION_MODE, true);
    intent.putExtra(EXTRA_INITIALLY_SELECTED_PHOTO_IDS, initiallySelectedPhotoIds);
    intent.putExtra(EXTRA_SHARE_BUTTON_TEXT_RESID, R.string.done_button_text);
    return intent;
  }

  /**
   * Built by onDoneClicked when the activity was launched locked in selection mode.
   */
  public static Intent createResultIntent(ArrayList selectedPhotoIds) {
    Intent intent = new Intent();
    intent.putExtra(EXTRA_SELECTED_PHOTO_IDS, selectedPhotoIds);
    return intent;
  }

  /**
   * Single-select result shape: one long id under its own key instead of a list.
   */
  public static Intent createSingleResultIntent(long photoId) {
    Intent intent = new Intent();
    intent.putExtra("EXTRA_SINGLE_PHOTO_ID", photoId);
    return intent;
  }

  /**
   * The constructor and finalize report creation and garbage collection of instances to
   * LifecycleLog.
   */
  public EventsGridViewActivity() {
    LifecycleLog.created(SIMPLE_CLASS_NAME);
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    LifecycleLog.destroyed(SIMPLE_CLASS_NAME);
  }

  /**
   * Refreshes the grid and records the event id, then restarts loader 0 with the callbacks
   * registered in onUserCreate so that it loads again.
   */
  private void onEventInfoAdded(DbxEventInfo eventInfo) {
    gridFragment.notifyAdapter();
    handledEventIds.add(eventInfo.getId());
    getLoaderManager().restartLoader(0, null, loaderCallbacks);
  }

  /**
   * Reached only from onPhotoViewClicked when TourState reports the lightbox tour as unseen; the
   * shown event is logged before the overlay is handed to the lightbox.
   */
  private void showTourOverlay() {
    View overlay = LayoutInflater.from(this).inflate(R.layout.lightbox_tour_overlay, null);
    overlay.setOnClickListener(new i(this));
    new LightboxTourShownEvent(getUserContext().getUserAccount()).log();
    lightbox.showOverlay(overlay, true);
  }

  final void showVerifyEmailOverlay() {
    View overlay =
        LayoutInflater.from(this).inflate(R.layout.verify_email_lightbox_overlay, null);
    View button = overlay.findViewById(R.id.verify_email);
    button.setOnClickListener(new j(this));

    View not_now = overlay.findViewById(R.id.not_now);
    not_now.setOnClickListener(new k(this));

    lightbox.showOverlay(overlay, false);
  }

  /**----------------------------------------------------------------- UI ---------------------------------------**/
  long startTime = -1;

  /**
   * elapsedRealtime is monotonic, so wall-clock changes do not skew timing; -1 marks that no
   * timing is in progress.
   */
  @Override
  protected final void onUserStart() {
    startTime = SystemClock.elapsedRealtime();
  }

  /**
   * Called from onPause, onExit and onUserDestroy, so the start time and the grid list's analytics
   * start-screen state are dropped whenever the screen leaves the foreground.
   */
  private void resetStartTime() {
    startTime = -1;
    gridFragment.getPhotoGridList().clearAnalyticsStartScreen();
  }

  @Override
  protected void onUserCreate(Bundle savedInstanceState) {
    // TraceSection.end sits in finally so an exception during setup still closes the section.
    TraceSection.begin("MainActivity onCreate");
    try {

      super.onUserCreate(savedInstanceState);
      setContentLayout(R.layout.frag_container);

      // onEventInfoAdded restarts this same loader id 0; initLoader reuses an existing loader
      // across recreation.
      getLoaderManager().initLoader(0, null, loaderCallbacks);

      // Must run before onResume because it also creates settingsHelper.
      setupActionBar();
      selection = new PhotoSelection(new SelectionStore(null), 500);
      selection.setListener(selectionListener);

      // This one flag decides the lightbox reply mode, fixedSelect and the fragment's selection
      // argument.
      boolean two_way_select = getIntent().getBooleanExtra(EXTRA_LOCK_IN_SELECTION_MODE, false);
      int shareButtonTextRedId = getIntent().getIntExtra(EXTRA_SHARE_BUTTON_TEXT_RESID, R.string.share_button_text);
      LightboxMode mode =
          two_way_select ? LightboxMode.lightbox_mode_photo_reply : LightboxMode.lightbox_mode_default;

      lightbox =
          new com.dropbox.carousel.lightbox.LightboxPresenter(R.layout.lightbox_with_share_cart, this,
              mode, lightboxListener, getCarouselClient(), getUserContext().getContactManager(), selection, null,
              new ShareCartModel(getCarouselClient()), shareButtonTextRedId, two_way_select);
      boolean singleSelect =
          getIntent().getBooleanExtra("EXTRA_SINGLE_SELECT_MODE", false);
      boolean fixedSelect = two_way_select;

      viewMode =
          GridViewMode.grid_view_mode_default;

      // Single-select wins: a createSingleSelectIntent launch sets both flags but ends in chooser
      // mode through enterSingleSelectMode.
      if (singleSelect) {
        viewMode =
            GridViewMode.grid_view_mode_single_photo_chooser;
        selection.enterSingleSelectMode();
      } else if (fixedSelect) {
        viewMode =
            GridViewMode.grid_view_mode_photo_reply;
        selection.enterSelectionMode();
      }

      boolean showIntroTour = !TourState.isIntroTourShown(getCarouselClient());

      if (savedInstanceState == null) {
        // A fresh start pins portrait; on recreation the saved requested orientation is applied
        // instead.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Initial ids apply only on a fresh start; after recreation the saved selection is used
        // instead.
        if (getIntent().getBooleanExtra(EXTRA_LOCK_IN_SELECTION_MODE, false)) {
          Serializable selected = getIntent().getSerializableExtra(EXTRA_INITIALLY_SELECTED_PHOTO_IDS);
          if (selected != null) {
            Asserts.assertTrue(selected instanceof Collection);
            selection.select((Collection) selected);
          }
        }

        // Missing intent extras fall back to false, or 0 for the title resource.
        gridFragment = GridViewFragment.newInstance(
            two_way_select, getIntent().getIntExtra("EXTRA_SELECTION_TITLE_RES_ID", 0),
            shareButtonTextRedId,
            getIntent().getBooleanExtra("EXTRA_HIDE_ROOMS_BUBBLE", false),
            getIntent().getBooleanExtra("EXTRA_HIDE_SHARE_BUTTON_IN_SELECT", false),
            getIntent().getBooleanExtra("EXTRA_HIDE_VERIFY_EMAIL_IN_SELECT", false),
            singleSelect);

        transaction.add(R.id.frag_container, gridFragment, GridViewFragment.FRAGMENT_TAG);
        transaction.commit();

        // On the tour path, the rooms hint and empty pending event logging wait until
        // claimSharedPhotos runs on the REQUEST_INTRO_TOUR result.
        if (showIntroTour) {
          // Kick off receiving share token flows
          showIntroTour();
        } else {
          setupRoomsHint();
          gridFragment.setCanLogEmptyPendingEvent(true);
        }
      } else {
        setRequestedOrientation(savedInstanceState.getInt(SIS_ORIENTATION));

        // The fragment manager brings the fragment back itself, so it is looked up by tag and not
        // added again; setSelectionListener below requires it to be found.
        gridFragment =
            (GridViewFragment) getFragmentManager().findFragmentByTag(GridViewFragment.FRAGMENT_TAG);

        // Present only if selection mode was active at save time, matching onSaveInstanceState.
        ArrayList savedSelection = (ArrayList) savedInstanceState.getSerializable(SIS_SELECTION);
        if (savedSelection != null) {
          selection.enterSelectionMode();
          selection.select(savedSelection);
        }

        // The lightbox was built above on both paths, so its state can be restored here.
        lightbox.restoreState(savedInstanceState);
      }

      // Runs on both the fresh and the restored path.
      gridFragment.setSelectionListener(gridListener);
    } finally {
      TraceSection.end();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    lightbox.saveState(outState);
    // Saves the requested orientation, not the current one, so the portrait lock set on first
    // start lasts across recreation.
    outState.putInt(SIS_ORIENTATION, getRequestedOrientation());
    if (selection.isInSelectionMode()) {
      outState.putSerializable(SIS_SELECTION, selection.getSelectedIds());
    }
  }

  @Override
  protected final void onUserRestart() {
    super.onUserRestart();
    lightbox.onRestart();

    // Logs the current view mode on each restart.
    new GridViewModeEvent(getUserContext().getUserAccount()).setMode(viewMode).log();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // WriteException is caught before the general DbxException handler. It is swallowed, while any other
    // DbxException is rethrown unchecked. The same pattern appears in onPause, onPhotoViewClicked,
    // onLightboxExited and onDoneClicked.
    try {
      getCarouselClient().d(true);
    } catch (WriteException e) {
      // Ignored
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }

    // The decor view's first child hosts lightbox transitions outside selection mode and the grid
    // list hosts them inside it; both are captured again on every resume.
    defaultOverlayView = ((ViewGroup)getWindow().getDecorView()).getChildAt(0);
    selectionOverlayView = gridFragment.getPhotoGridList();

    // Paired with removeObserver in onPause, so the observer is registered only while resumed.
    settingsHelper.addObserver(settingsObserver);
    lightbox.onResume();

    // Skipped while the fragment has no adapter.
    if (gridFragment.getGridAdapter() != null) {
      gridFragment.getPhotoGridList().notifyVisibleRange();
      gridFragment.getGridAdapter().notifyDataSetChanged();
    }


    // -1 means no request. A scroll request from createScrollToIntent closes any open lightbox,
    // scrolls, then removes the extra so later resumes do not scroll again.
    long photoIdToScrollTo = getIntent().getLongExtra("EXTRA_PHOTO_ID_TO_SCROLL_TO", -1);
    if (photoIdToScrollTo != -1) {
      if (lightbox.isShowing()) {
        onLightboxExited(LightboxExitReason.reason_exited_view_in_timeline);
      }
      gridFragment.scrollToPhoto(photoIdToScrollTo);
      getIntent().removeExtra("EXTRA_PHOTO_ID_TO_SCROLL_TO");
    }
  }

  @Override
  protected void onPause() {
    resetStartTime();
    super.onPause();

    try {
      getCarouselClient().d(false);
    } catch (WriteException e) {
      // Ignored
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }

    settingsHelper.removeObserver(settingsObserver);
    lightbox.onPause();
  }

  @Override
  protected final void onExit() {
    resetStartTime();
    lightbox.onExit();
    gridFragment.getPhotoGridList().onHostExit();
  }

  @Override
  protected void onUserDestroy() {
    resetStartTime();
    if (lightbox != null) {
      lightbox.onDestroy();
    }

    if (selection != null && selection.isInSelectionMode()) {
      selection.exitSelectionMode();
    }
  }



  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Replacing the intent lets onResume see extras, such as the scroll target, from a launch that
    // reused this instance.
    setIntent(intent);
  }

  @Override
  public final void onUserActivityResult(int request_code, int result_code, Intent data) {
    if (request_code == REQUEST_INTRO_TOUR) {
      // Intro tour finished: claim any pending share tokens.
      claimSharedPhotos();
    } else if (request_code == REQUEST_SHARE) {
      // Captured first so that restoring fullscreen and completing the share in the lightbox
      // happen only if the share began from the lightbox.
      boolean was_in_lightbox = lightbox.isOpen();

      // Fullscreen is set again because onDoneClicked cleared it before the share activity
      // started.
      if (was_in_lightbox) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);

      // Only RESULT_OK exits selection mode; any other result keeps the selection.
      if (result_code == RESULT_OK) {
        selection.exitSelectionMode();

        if (was_in_lightbox) {
          lightbox.onShareCompleted();
        }

        // Marking the hint shown means later lightbox exits no longer ask the helper for it.
        if (roomsHintHelper != null && !RoomsHintHelper.isRoomsHintShown(getCarouselClient())) {
          RoomsHintHelper.setRoomsHintShown(getCarouselClient());
        }
      }
    }
  }

  /**
   * An intent token takes precedence over an install-receiver invite token; null when neither
   * exists, and callers then fall back to EXTRA_DBTT_URL.
   */
  private String getShareToken() {
    String shareToken = null;
    if (getIntent().hasExtra(EXTRA_SHARE_TOKEN)) {
      shareToken = getIntent().getStringExtra(EXTRA_SHARE_TOKEN);
    } else if (InstallInfoReceiver.hasInviteToken()) {
      shareToken = InstallInfoReceiver.getInviteToken();
    }
    return shareToken;
  }

  /**
   * Marks the tour shown before launching it so later fresh starts skip it. While the tour runs,
   * the token or dbtt URL is prefetched with the same precedence that claimSharedPhotos uses
   * afterwards.
   */
  private void showIntroTour() {
    TourState.setIntroTourShown(getCarouselClient());

    startActivityForResult(IntroTourActivity.createIntent(this), REQUEST_INTRO_TOUR);

    String shareToken = getShareToken();
    if (shareToken != null) {
      getUserContext().getShareTokenClaimer().prefetchShareToken(shareToken, false);
    } else if (getIntent().hasExtra(EXTRA_DBTT_URL)) {
      getUserContext().getShareTokenClaimer().prefetchDbttUrl(getIntent().getStringExtra(EXTRA_DBTT_URL), false);
    }
  }

  private void claimSharedPhotos() {
    PhotoGridListView photoGridList = gridFragment.getPhotoGridList();
    // Moves to the last row; positions start at zero, so with 10 rows the selection is set to 9.
    if (photoGridList.getCount() > 0) {
      photoGridList.setSelection(photoGridList.getCount() - 1);
    }

    ShareTokenClaimer shareTokenClaimer = getUserContext().getShareTokenClaimer();

    String shareToken = getShareToken();
    DbxClaimShareTokenResult claimResult = null;
    if (shareToken != null) {
      claimResult = shareTokenClaimer.claimShareToken(shareToken);
    } else if (getIntent().hasExtra(EXTRA_DBTT_URL)) {
      String dbttUrl = getIntent().getStringExtra(EXTRA_DBTT_URL);
      // The token is taken out of the URL so the delayed mismatch handling gets it together with
      // the claim result.
      shareToken = shareTokenClaimer.getShareTokenFromDbttUrl(dbttUrl);
      claimResult = shareTokenClaimer.claimDbttUrl(dbttUrl);
    }

    // Only CONTACT_VECTOR_MISMATCH schedules follow-up work, 500 ms later on the main-thread
    // handler; other statuses and a null result fall through.
    if (claimResult != null &&
        claimResult.getStatus() == DbxClaimShareTokenStatus.CONTACT_VECTOR_MISMATCH) {
      // Show the mismatch prompt after a short delay
      handler.postDelayed(new m(this, shareToken, claimResult), 500);
    }

    // Same rooms hint and logging setup as a fresh start without the tour.
    setupRoomsHint();
    gridFragment.setCanLogEmptyPendingEvent(true);
  }

  /**
   * Also creates settingsHelper, which onResume and onPause depend on.
   */
  private void setupActionBar() {
    ActionBar ab = getActionBar();
    ab.setCustomView(R.layout.grid_view_action_bar);

    ContactManagerV2 cmV2 = getUserContext().getContactManager();

    View actionBarCustomView = ab.getCustomView();
    actionBarCustomView.setOnClickListener(new n(this));
    ContactPhotoView actionBarAvatar = (ContactPhotoView)actionBarCustomView.findViewById(R.id.action_bar_avatar_image);
    actionBarAvatar.setup(cmV2, AvatarCache.get(this), AvatarLoader.get());
    actionBarAvatar.setPlaceholder(R.drawable.avatar_placeholder);

    settingsHelper = new SettingsHelper(getCarouselClient(), getUserContext().getUserAccount());
  }

  final void showTooManySelectedDialog() {
    new AlertDialog.Builder(this)
        .setTitle(R.string.too_many_selected_title)
        .setMessage(getResources().getString(R.string.too_many_selected_desc, selection.getMaxSelection()))
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  private final LoaderManager.LoaderCallbacks loaderCallbacks = (new c(this));

  public final PhotoSelection getSelection() {
    return selection;
  }

  private void onPhotoViewClicked(PhotoView view) {
    try {
      getCarouselClient().d(false);
      getCarouselClient().e();
      getCarouselClient().e(true);
    } catch (WriteException e) {
      // Ignored
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }

    // Background tasks stay paused while the lightbox is open, and onLightboxExited resumes them;
    // the overlay host depends on selection mode.
    getUserContext().getBackgroundTasks().pause();
    lightbox.enter(getCurrentOverlayView(), view);

    // The first lightbox entry marks the tour shown and layers the tour overlay on top.
    if (!TourState.isLightboxTourShown(getCarouselClient())) {
      TourState.setLightboxTourShown(getCarouselClient());
      showTourOverlay();
    }
  }

  private void onLightboxExited(LightboxExitReason reason) {
    lightbox.exit(reason, getCurrentOverlayView());

    getUserContext().getBackgroundTasks().resume();

    // The hint is offered only when a helper exists and the hint has never been shown.
    if (roomsHintHelper != null && !RoomsHintHelper.isRoomsHintShown(getCarouselClient())) {
      roomsHintHelper.maybeShowHint();
    }

    try {
      getCarouselClient().e(false);
      getCarouselClient().i();
      getCarouselClient().d(true);
    } catch (WriteException e) {
      // Ignored
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Locked-selection launches return the ids to the caller. Otherwise sharing needs a verified
   * email and enough space for the local-only photos.
   */
  final void onDoneClicked() {
    ArrayList selectedPhotos = selection.getSelectedIds();
    // Cleared before leaving; for REQUEST_SHARE, onUserActivityResult sets it again if the
    // lightbox was open.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    if (getIntent().getBooleanExtra(EXTRA_LOCK_IN_SELECTION_MODE, false)) {
      setResult(RESULT_OK, createResultIntent(selectedPhotos));
      finish();
      selection.exitSelectionMode();
    } else {
      Asserts.assertTrue(selectedPhotos.size() > 0, "must have some selected photos");
      boolean emailVerified = AccountInfoHelper.isEmailVerified(getUserContext().getUserAccount().getEmailStatus());
      if (emailVerified) {
        // Adds only local-only photo sizes. For example, local-only sizes 3,000,000 and 2,000,000
        // plus one photo that is not local-only give 5,000,000.
        long totalNeedSize = 0;
        ArrayList<DbxPhotoItem> photos = selection.getSelectedItems();
        for (DbxPhotoItem photo : photos) {
          totalNeedSize += photo.getIsLocalOnly() ? photo.getFileSize() : 0;
        }

        try {
          // A total of zero skips the client call and goes straight to sharing; a false result
          // shows the over-quota dialog instead.
          if (totalNeedSize != 0 && !getCarouselClient().i(totalNeedSize)) {
            PaymentDialogs.showOverQuotaDialog(getActivity(), R.string.over_quota_send_photos_dialog_body,
                NeedSpaceReason.need_space_reason_share);
          } else {
            Intent intent = SharePhotosActivity.createIntent(getActivity(), selectedPhotos);
            startActivityForResult(intent, REQUEST_SHARE);
          }
        } catch (WriteException dbxAe) {
          // ignored
        } catch (DbxException dbxe) {
          throw new RuntimeException(dbxe);
        }
      } else {
        startActivity(VerifyEmailActivity.createIntent(this, R.string.verify_email_to_share_title));
      }
    }
  }



  private View getCurrentOverlayView() {
    return selection.isInSelectionMode() ? selectionOverlayView : defaultOverlayView;
  }

  /**
   * Back is consumed only while the lightbox shows. Every other key, and back with no lightbox,
   * goes to the default dispatch, and the back down event always does.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean result = false;

    // Only act on the back key's up event.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
        event.getAction() == KeyEvent.ACTION_UP) {
      if (lightbox.isShowing()) {
        onLightboxExited(LightboxExitReason.reason_exited_back_button);
        result = true;
      }
    }

    if (!result) {
      result = super.dispatchKeyEvent(event);
    }

    return result;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Logger.info(CLASS_NAME, "Config changed.");
    super.onConfigurationChanged(newConfig);
    lightbox.onConfigurationChanged();
  }

  /**---------------------------------------------------------------------------------------------------------------*/
  /** Rooms hint view **/

  private void setupRoomsHint() {
    // Only the main subclass gets the hint. The overlay is inflated without attaching, added to
    // the window root hidden, and stays hidden until showRoomsHint makes it visible.
    if (this instanceof MainEventsGridViewActivity &&
        !RoomsHintHelper.isRoomsHintShown(getCarouselClient())) {
      this.roomsHintHelper = new RoomsHintHelper(this, getUserContext().getRoomsModel());
      roomsHintHelper.setListener(new e(this));
      gridFragment.setOnboardingHelper(roomsHintHelper);

      ViewGroup root_view = (ViewGroup)getWindow().getDecorView().getRootView();
      roomsHintView =
          (RoomsHintView) getLayoutInflater().inflate(R.layout.rooms_hint_overlay, root_view, false);
      roomsHintView.setVisibility(View.GONE);
      roomsHintView.setOnShouldDismissListener(new f(this));
      root_view.addView(roomsHintView);
    }
  }

  /**
   * Skips when the hint is already visible, the lightbox is open or selection mode is active. With
   * no contact the avatar is hidden and the content centered; a roomCount above 1 uses the group
   * placeholder. The hint is marked shown as soon as it appears.
   */
  private void showRoomsHint(RoomsHintInfo hint) {
    if (roomsHintView.getVisibility() != View.VISIBLE
      && !lightbox.isOpen()
      && !selection.isInSelectionMode()) {
      TextView bubble = (TextView)roomsHintView.findViewById(R.id.rooms_hint_dialog_bubble);
      bubble.setText(Html.fromHtml(hint.message));

      ContactPhotoView avatar = (ContactPhotoView)roomsHintView.findViewById(R.id.rooms_hint_avatar);

      if (hint.contact != null) {
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity)getActivity();
        avatar.setup(activity.getUserContext().getContactManager(),
            AvatarCache.get(getActivity()),
            AvatarLoader.get());
        avatar.setContact(hint.contact, hint.roomCount > 1 ?
            R.drawable.group_placeholder : R.drawable.avatar_placeholder);
      } else {
        avatar.setVisibility(View.GONE);
        LinearLayout container = (LinearLayout)roomsHintView.findViewById(R.id.rooms_hint_container);
        container.setGravity(Gravity.CENTER);
      }

      RoomsBubble rooms_bubble = (RoomsBubble)roomsHintView.findViewById(R.id.rooms_hint_rooms_bubble);
      // Lines the bubble up horizontally with the grid fragment's bubble position.
      rooms_bubble.setTranslationX(gridFragment.getBubbleX());
      rooms_bubble.setCount(hint.roomCount);

      // Count rooms hint views
      new RoomsHintShownEvent(getUserContext().getUserAccount()).log();

      RoomsHintHelper.setRoomsHintShown(getCarouselClient());
      roomsHintView.setVisibility(View.VISIBLE);
    }
  }

}

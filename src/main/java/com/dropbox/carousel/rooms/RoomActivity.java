/*
 * Hosts one shared photo room: it reads the launch extras or saved state to decide how to find the
 * room, builds a RoomPagerController over the pager and tabs, and shows a loading view until room
 * data and a snapshot are present. A room can be named directly by id, or found by claiming a
 * share token, joining through a shared space token, or resolving a short url; changeRoomId swaps
 * in a new id and rebuilds the lightbox. The lightbox, its two thumbnail mediators and loader 0
 * exist only while roomId is set, so lifecycle callbacks check roomId or lightbox before touching
 * them. One SelectionModel is shared by the pager controller, the lightbox action toolbar and the
 * saved state, while listener fields wrapping this activity receive the callbacks. Photo actions
 * (keep, remove, add from events) go through the collections manager, and several of them submit
 * analytics events.
 */
package com.dropbox.carousel.rooms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.analytics.KeepInitiatedEvent;
import dalnoria.db1150200.analytics.LightboxExitReason;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.NeedSpaceReason;
import dalnoria.db1150200.analytics.RoomKeepPostInitiatedEvent;
import dalnoria.db1150200.analytics.RoomLaunchEvent;
import dalnoria.db1150200.analytics.RoomOpenSource;
import app.base.DiscoveryController;
import app.util.Preconditions;
import dalnoria.db1150200.crashreport.DebugLog;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.events.EventPhotoOpener;
import com.dropbox.carousel.events.EventsActivity;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.lightbox.PhotoProvider;
import com.dropbox.carousel.lightbox.PhotoItemActionListener;
import com.dropbox.carousel.lightbox.ShareModeToolbarItems;
import com.dropbox.carousel.lightbox.ToolbarContentProvider;
import com.dropbox.carousel.lightbox.ToolbarDisplayMode;
import com.dropbox.carousel.lightbox.ToolbarItem;
import com.dropbox.carousel.model.EmptyPhotoModel;
import com.dropbox.carousel.model.ModelSnapshot;
import com.dropbox.carousel.model.PostEntry;
import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.model.ThumbnailViewMediator;
import com.dropbox.carousel.payments.OverQuotaDialog;
import com.dropbox.carousel.payments.PaymentsActivity;
import com.dropbox.carousel.receiving.InterceptedLinkUtils;
import com.dropbox.carousel.receiving.JoinRoomActivity;
import com.dropbox.carousel.widget.CarouselViewPager;
import com.dropbox.carousel.widget.PagerInterceptor;
import com.dropbox.sync.android.DbxClaimShareTokenResult;
import com.dropbox.sync.android.DbxJoinRoomResult;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;
import com.dropbox.sync.android.DbxPostState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a single shared room, opened by id, share token, shared space token or short url.
 */
public class RoomActivity extends CarouselBaseUserActivity {
    /**
     * Log tag, used when restoring the lightbox and when the room id changes.
     */
    private static final String TAG = RoomActivity.class.getName();
    // The room id we expect to see, possibly null if we started with a token.
    String roomId;

    // The share token we expect to see, possibly null if we started with an id.
    String shareToken;

    // current rooms model
    RoomPagerController roomController;

    /**
     * Created only by setupLightbox, so it stays null until a room id is known; lifecycle
     * callbacks null-check it before use.
     */
    LightboxController lightbox;
    /**
     * A fresh IdMappings is made on each setupLightbox call; it is handed to the other-post bottom
     * bar and exposed through getLightboxOwner.
     */
    private IdMappings lightboxOwner;
    /**
     * chronoThumbnailMediator is built from ThumbnailView.forGridOfRoom and
     * postOrderThumbnailMediator from ThumbnailView.forRoom; each pairs a grid view with its
     * lightbox view, and both drive the same lightbox.
     */
    ThumbnailViewMediator chronoThumbnailMediator;
    ThumbnailViewMediator postOrderThumbnailMediator;

    /**
     * Released in every onPause.
     */
    private EventPhotoOpener eventsDelegate;

    /**
     * Inflated for the lightbox's bottom toolbar in setupLightbox; the own-post bar is set up with
     * ownPostListener, the other-post bar with the like, keep and id-mapping helpers.
     */
    RoomLightboxOwnPostBottomBarView ownPostBottomBar;
    RoomLightboxOtherPostBottomBarView otherPostBottomBar;

    View contentView;
    TabLayout tabLayout;

    private CarouselViewPager viewPager;
    private View loadingView;
    boolean isLoadedFlag = false;
    /**
     * Created in onCreateWithUser, passed to the room controller and the lightbox action toolbar,
     * and saved across recreation only while in selection mode.
     */
    SelectionModel photoSelection;
    /**
     * Read by getPostInfo, addSavedPhotos, confirmRemovePhotos and updateViews; the loading view
     * stays up while it, its room or its snapshot is null.
     */
    RoomData roomData;
    /**
     * Refreshed on each onResume.
     */
    View rootView;

    /**
     * Created with the activity, so posted runnables run on the thread that constructed it; token
     * claims and room joins deliver their results through it.
     */
    final Handler handler = new Handler();

    /**
     * Each helper below holds this activity and exists from construction, before onCreateWithUser
     * wires it up in onCreateWithUser, setupLightbox or setUpLightboxToolbars.
     */
    private final PhotoProvider roomLightboxListener = new RoomLightboxPhotoProvider(this);
    private final BooleanCallback otherPostListener = new RoomLightboxLikeCallback(this);
    private final PhotoItemActionListener otherPostCallback = new RoomLightboxKeepListener(this);
    private final OwnPostActionListener ownPostListener = new RoomLikesListener(this);
    private final RoomPhotoHost selectionListener = new RoomPhotoViewListener(this);
    /**
     * The only action offered by the lightbox selection-mode toolbar, passed to
     * ShareModeToolbarItems.
     */
    private final List<ToolbarItem> removeActions = Collections.singletonList(new ToolbarItem(
            R.drawable.lb_icon_remove, R.string.shared_album_action_remove,
            ToolbarDisplayMode.DISPLAY_ICON, new RoomRefreshCallback(this)));
    private final ToolbarContentProvider lightboxBarListener = new OwnPostBarProvider(this);
    private final PagerInterceptor viewPagerDelegate = new PagerTouchFilter(this);
    private final SelectionListener photoSelectionListener = new BarVisibilityListener(this);
    /**
     * Callbacks for loader 0, which setupLightbox starts and teardownRoom destroys.
     */
    private final LoaderManager.LoaderCallbacks loaderCallbacks = new RoomActivityLoaderCallbacks(this);

    public RoomActivity() {
        new DiscoveryController(this);
    }

    /**
     * onCreateWithUser checks EXTRA_ROOM_ID before any other extra, so an id always wins over a
     * token or url.
     */
    public static Intent createIntentForRoomId(Context context, String roomId,
            RoomOpenSource launchSource) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        intent.putExtra("EXTRA_LAUNCH_SOURCE", launchSource);
        return intent;
    }

    /**
     * onCreateWithUser requires EXTRA_MESSAGE whenever EXTRA_PHOTO_IDS is present, and the ids
     * must arrive as an ArrayList.
     */
    public static Intent createIntentForPhotos(Context context, String roomId, String message,
            ArrayList<Long> photoIds, RoomOpenSource launchSource) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        intent.putExtra("EXTRA_MESSAGE", message);
        intent.putExtra("EXTRA_PHOTO_IDS", photoIds);
        intent.putExtra("EXTRA_LAUNCH_SOURCE", launchSource);
        return intent;
    }

    /**
     * The room id is unknown at launch; the token is claimed in the background, so the activity
     * starts without a lightbox.
     */
    public static Intent createIntentForShareToken(Context context, String shareToken,
            RoomOpenSource launchSource) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("EXTRA_SHARE_TOKEN", shareToken);
        intent.putExtra("EXTRA_LAUNCH_SOURCE", launchSource);
        return intent;
    }

    /**
     * With an email present, onCreateWithUser first starts JoinRoomActivity with request 0 and
     * claims the token with replaceEmail true only after that returns RESULT_OK.
     */
    public static Intent createIntentForEmailClaim(Context context, String shareToken, String email,
                                                   RoomOpenSource launchSource) {
        Intent intent = createIntentForShareToken(context, shareToken, launchSource);
        intent.putExtra("EXTRA_EMAIL_TO_CLAIM", email);
        return intent;
    }

    /**
     * onCreateWithUser joins the room through this token on a background thread.
     */
    public static Intent createIntentForSharedSpaceToken(Context context, String sharedSpaceToken,
            RoomOpenSource launchSource) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("EXTRA_SHARED_SPACE_TOKEN", sharedSpaceToken);
        intent.putExtra("EXTRA_LAUNCH_SOURCE", launchSource);
        return intent;
    }

    /**
     * The fallback launch path: onCreateWithUser requires EXTRA_SHORT_URL when no id or token
     * extra is present and resolves it asynchronously.
     */
    public static Intent createIntentForShortUrl(Context context, String shortUrl,
            RoomOpenSource launchSource) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("EXTRA_SHORT_URL", shortUrl);
        intent.putExtra("EXTRA_LAUNCH_SOURCE", launchSource);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        setContentView(R.layout.room_screen);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTextAppearance);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.room);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        eventsDelegate = new EventPhotoOpener(this, getCollectionsManager(), handler);
        contentView = findViewById(R.id.content);

        viewPager = (CarouselViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        loadingView = findViewById(R.id.loading_room);

        viewPager.setDelegate(viewPagerDelegate);

        // Starts over an empty model so selection calls work before any room loads; the listener
        // is attached before saved ids are restored below.
        photoSelection = new SelectionModel(new EmptyPhotoModel());
        photoSelection.addListener(photoSelectionListener);

        // Fresh launch: lock portrait, submit the launch source, then pick how to find the room in
        // the order room id, share token, shared space token, short url. Only the room-id branch
        // sets roomId here; the others start with a default controller and no lightbox.
        if (savedInstanceState == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            RoomLaunchEvent evt = new RoomLaunchEvent();
            evt.setSource((RoomOpenSource)getIntent().getSerializableExtra(
                    "EXTRA_LAUNCH_SOURCE"));
            evt.submit(getSyncContext());

            if (getIntent().hasExtra("EXTRA_ROOM_ID")) {
                roomId = Preconditions.checkNotNull(
                        getIntent().getStringExtra("EXTRA_ROOM_ID"));
                if (getIntent().hasExtra("EXTRA_PHOTO_IDS")) {
                    Preconditions.checkTrue(getIntent().hasExtra("EXTRA_MESSAGE"));
                    Serializable photoIds = getIntent().getSerializableExtra(
                            "EXTRA_PHOTO_IDS");
                    // The unchecked cast in the next call relies on this check.
                    Preconditions.checkTrue(photoIds instanceof ArrayList);
                    roomController = RoomPagerController.createForRoom(this, roomId,
                            getIntent().getStringExtra("EXTRA_MESSAGE"),
                            (ArrayList<Long>) photoIds,
                            photoSelection, viewPager, tabLayout);
                } else {
                    roomController = RoomPagerController.createForId(this, roomId,
                            photoSelection, viewPager, tabLayout);
                }
            } else if (getIntent().hasExtra("EXTRA_SHARE_TOKEN")) {
                shareToken = getIntent().getStringExtra("EXTRA_SHARE_TOKEN");
                roomController =
                    RoomPagerController.createDefault(this, photoSelection, viewPager, tabLayout);

                // Claim a share token...which might require more view context.
                if (getIntent().hasExtra("EXTRA_EMAIL_TO_CLAIM")) {
                    // Request code 0 is handled in handleActivityResult: RESULT_OK claims with
                    // replaceEmail true, RESULT_CANCELED finishes the activity.
                    startActivityForResult(JoinRoomActivity.createIntent(this, getIntent().getStringExtra(
                            "EXTRA_EMAIL_TO_CLAIM")), 0);
                } else {
                    // No email to confirm, so the token is claimed without replacing an email.
                    claimShareTokenInBackground(false);
                }
            } else if (getIntent().hasExtra("EXTRA_SHARED_SPACE_TOKEN")) {

                roomController = RoomPagerController.createDefault(this, photoSelection,
                        viewPager, tabLayout);
                joinRoomViaLinkInBackground(Preconditions.checkNotNull(
                        getIntent().getStringExtra("EXTRA_SHARED_SPACE_TOKEN")));

            } else {
                // This branch is reached only when none of the earlier extras exist, so a short
                // url must be present.
                Preconditions.checkTrue(getIntent().hasExtra("EXTRA_SHORT_URL"));

                roomController = RoomPagerController.createDefault(this, photoSelection,
                        viewPager, tabLayout);
                InterceptedLinkUtils.resolveAsync(getIntent().getStringExtra("EXTRA_SHORT_URL"),
                        new InterceptedRoomInviteListener(this));
            }
        } else {
            // Recreated: restore whatever orientation was requested before instead of forcing
            // portrait, along with the id and token.
            setRequestedOrientation(savedInstanceState.getInt("SIS_ORIENTATION"));

            roomId = savedInstanceState.getString("SIS_ROOM_ID");
            shareToken = savedInstanceState.getString("SIS_SHARE_TOKEN");

            // Need to do this after photo selection is created above
            ArrayList<Long> savedPhotos =
                (ArrayList<Long>) savedInstanceState.getSerializable("SIS_SELECTED_PHOTOS");
            // Selected ids are saved only in selection mode, so a non-null list means re-entering
            // multi-select with those ids pending.
            if (savedPhotos != null) {
                photoSelection.enterMultiSelect();
                photoSelection.addPendingIds(savedPhotos);
            }

            // Without a room id the controller restores its own state; with one it is restored for
            // that id.
            if (roomId == null) {
                roomController = RoomPagerController.restore(this, photoSelection,
                        viewPager, tabLayout);
            } else {
                roomController = RoomPagerController.restoreForId(this, roomId,
                        photoSelection, viewPager, tabLayout);
            }
        }

        // Every branch above assigns roomController, so the listener can be set once here.
        roomController.setListener(selectionListener);

        // The lightbox's thumbnail views are built from the room id; without one it stays null
        // until changeRoomId runs setupLightbox.
        if (roomId != null) {
          setupLightbox(savedInstanceState);
        }

        // Shows the loading view until roomId and the room data with its snapshot are all present.
        updateViews();
    }

    private void setupLightbox(Bundle savedInstanceState) {
      // Loader 0 is destroyed in teardownRoom, and changeRoomId tears down before calling this
      // again, so a new room starts a new loader.
      getSupportLoaderManager().initLoader(0, null, loaderCallbacks);

      // Each ordering gets a grid view plus a lightbox view derived from the grid view's id,
      // keeping the two paired.
      ThumbnailView postOrderThumbs = ThumbnailView.forRoom(roomId, getCollectionsManager());
      ThumbnailView postOrderLightboxThumbs =
          ThumbnailView.forLightbox(postOrderThumbs.getViewId(), getCollectionsManager());

      ThumbnailView chronoThumbs = ThumbnailView.forGridOfRoom(roomId, getCollectionsManager());
      ThumbnailView chronoLightboxThumbs =
          ThumbnailView.forLightbox(chronoThumbs.getViewId(), getCollectionsManager());

      lightboxOwner = new IdMappings();
      // The lightbox is built on the post-order views; both mediators below share this one
      // lightbox.
      lightbox = new LightboxController(R.layout.lightbox, this,
                                        LightboxMode.LIGHTBOX_MODE_ROOMS, roomLightboxListener,
                                        this.getCollectionsManager(), null, null, postOrderThumbs,
                                        postOrderLightboxThumbs);

      postOrderThumbnailMediator = ThumbnailViewMediator.create(postOrderThumbs,
                                                                postOrderLightboxThumbs, lightbox,
                                                                this, "POST_ORDER_THUMBNAIL_MEDIATOR_TAG");
      chronoThumbnailMediator = ThumbnailViewMediator.create(chronoThumbs,
                                                             chronoLightboxThumbs, lightbox,
                                                             this, "CHRONO_ORDER_THUMBNAIL_MEDIATOR_TAG");

      // Inflated with the bottom toolbar as parent for layout params but with attachToRoot false,
      // so the bars are not added to it here.
      ownPostBottomBar = (RoomLightboxOwnPostBottomBarView) LayoutInflater.from(this).inflate(
              R.layout.room_lightbox_own_post_bottom_bar_view, lightbox.getBottomToolbar(), false);
      otherPostBottomBar = (RoomLightboxOtherPostBottomBarView) LayoutInflater.from(this).inflate(
              R.layout.room_lightbox_other_post_bottom_bar_view, lightbox.getBottomToolbar(),
              false);

      ownPostBottomBar.setup(getCollectionsManager(), ownPostListener);
      otherPostBottomBar.setup(getCollectionsManager(), otherPostListener, otherPostCallback,
                               lightboxOwner);
      // Binding happens after both bars are set up and before the toolbars get their delegates.
      roomController.bindModels(lightbox, chronoThumbnailMediator, postOrderThumbnailMediator);

      setUpLightboxToolbars();

      // Restores only on recreation; changeRoomId passes null to get a fresh lightbox for the new
      // room.
      if (savedInstanceState != null) {
        DebugLog.logInfo(TAG, "restore lightbox from saved state");
        lightbox.restoreInstanceState(savedInstanceState);
      }
    }

    /**
     * The top toolbar starts with an empty id list, the action-mode toolbar offers the remove
     * action over the current selection, and the bottom toolbar's content comes from
     * lightboxBarListener.
     */
    private void setUpLightboxToolbars() {
        lightbox.getTopToolbar().setDelegate(new RoomLightboxDataSource(this,
                Collections.<Long>emptyList(), lightbox, getCollectionsManager(), this));
        lightbox.getActionModeToolbar().setDelegate(new ShareModeToolbarItems(removeActions,
                photoSelection, this));
        lightbox.getBottomToolbar().setDelegate(lightboxBarListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Null when no room id was known, so nothing lightbox-related is saved.
        if (lightbox != null) {
            lightbox.saveInstanceState(outState);
        }

        // onCreateWithUser treats the presence of this key as the signal to re-enter multi-select.
        if (photoSelection.isInSelectionMode()) {
            outState.putSerializable("SIS_SELECTED_PHOTOS", photoSelection.selectedIds());
        }

        // Saved so recreation keeps the requested orientation instead of forcing portrait again.
        outState.putInt("SIS_ORIENTATION", getRequestedOrientation());
        // May be null for a room opened by token and not yet resolved; restore then falls back to
        // RoomPagerController.restore.
        outState.putString("SIS_ROOM_ID", roomId);
        outState.putString("SIS_SHARE_TOKEN", shareToken);
    }

    @Override
    protected void onStartWithUser() {
        super.onStartWithUser();

        if (lightbox != null) {
            lightbox.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        rootView = ((ViewGroup)getWindow().getDecorView()).getChildAt(0);

        // Room work only runs once an id is known.
        if (roomId != null) {
            startRoomSync();
        }

        if (photoSelection.isInSelectionMode()) {
            // Re-apply the current selection.
            ArrayList<Long> ids = photoSelection.selectedIds();
            // Uses the same addPendingIds path as restoring from saved state.
            photoSelection.addPendingIds(ids);
        }
    }

    private void startRoomSync() {

        roomController.onPause();
        if (lightbox != null) {
            lightbox.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        eventsDelegate.release();

        // Mirrors onResume: syncing is stopped only when a room id exists.
        if (roomId != null) {
            stopRoomSync();
        }
    }

    private void stopRoomSync() {

        if (lightbox != null) {
            lightbox.onStop();
        }
    }

    @Override
    protected void onStopWithUser() {
        super.onStopWithUser();

        if (lightbox != null) {
            lightbox.onPause();
        }
        roomController.onDestroy();
    }

    @Override
    protected void onDestroyWithUser() {
        super.onDestroyWithUser();

        // Only a room with an id has a lightbox, mediators and loader to release.
        if (roomId != null) {
            teardownRoom();
        }
    }

    /**
     * Releases what setupLightbox created, each part null-checked, and destroys loader 0 so a
     * later setupLightbox starts a new one.
     */
    private void teardownRoom() {
        if (lightbox != null) {
            lightbox.release();
        }
        if (postOrderThumbnailMediator != null) {
            postOrderThumbnailMediator.destroy();
        }
        if (chronoThumbnailMediator != null) {
            chronoThumbnailMediator.destroy();
        }

        getSupportLoaderManager().destroyLoader(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.shared_album, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // Settings need a room id; returning false leaves the item unhandled while the room is still
      // being resolved.
      if (item.getItemId() == R.id.shared_album_settings) {
            if (roomId == null) {
                return false;
            } else {
                // Request 1 is handled in handleActivityResult: RESULT_OK turns on selection mode,
                // result code 1 finishes this activity.
                startActivityForResult(RoomSettingsActivity.createIntent(this, roomId), 1);
                return true;
            }
        } else if (item.getItemId() == android.R.id.home) {
            updateResult();
            if (consumeBackPress()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns closeLightbox's boolean, which dispatchKeyEvent uses to decide whether back was
     * consumed; lightbox must be non-null.
     */
    boolean dismissLightbox(LightboxExitReason reason) {
        return lightbox.closeLightbox(reason);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on at key up: an open lightbox closes first; otherwise the result is set
        // and the press is swallowed while the controller is busy, else the event goes to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (lightbox != null && dismissLightbox(LightboxExitReason.REASON_EXITED_BACK_BUTTON)) {
                return true;
            } else {
                updateResult();
                if (consumeBackPress()) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * RESULT_OK tells the caller the room changed, RESULT_CANCELED that it did not.
     */
    private void updateResult() {
        if (roomController.hasChanges()) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    public void handleActivityResult(int request, int result, Intent data) {
        // Request 0 comes from JoinRoomActivity; result codes other than OK and CANCELED leave the
        // activity as it is.
        if (request == 0) {
            if (result == RESULT_OK) {
                claimShareTokenInBackground(true);
            } else if (result == RESULT_CANCELED) {
                finish();
            }
        }
        if (request == 1) {
            if (result == RESULT_OK) {
                roomController.setSelectionMode(true);
            } else if (result == 1) {
                finish();
            }
        }
        // Request 2 is the events picker started by openEvents.
        if (request == 2 && result == RESULT_OK) {
            // Photos cannot be added before the room is known or without a collections manager.
            if (roomId == null || getCollectionsManager() == null) {
                return;
            }

            ArrayList<Long> photos = (ArrayList<Long>)data.getSerializableExtra(
                    "EXTRA_SELECTED_PHOTO_IDS");
            try {
              // Adds the picked photos to the room as one post with an empty description.
              getCollectionsManager().getDbxCollectionsManager().roomAddPost(roomId, "", photos);
            } catch (com.dropbox.sync.android.AuthException e) {
            } catch (com.dropbox.sync.android.DbxException e) {
              e.printStackTrace();
            }
        }
    }

  /**
   * Opens the event picker to choose photos to add to the room.
   */
  final void openEvents() {
    // Request code 2 routes the picked ids back to handleActivityResult.
    startActivityForResult(EventsActivity.createIntentWithSelection(this, null /* event ID */),
        2);
  }

  /**
   * Gets the Dropbox post info associated with a photo in a room
   *
   * @param item The photo
   * @return The Dropbox post info
   */
  DbxPostInfo getPostInfo(DbxPhotoItem item) {
    // Stays null when the room data or its snapshot is missing or the photo has no post entry.
    DbxPostInfo postInfo = null;
    if (roomData != null && roomData.snapshot != null) {
      PostEntry postEntry = roomData.snapshot.postByItemId.get(item.getId());
      if (postEntry != null) {
        postInfo = postEntry.postInfo;
      }
    }
    return postInfo;
  }

  /**
   * Saves the given photos into the user's own collection, if there is enough quota.
   */
  void savePostItems(String description, final ArrayList<DbxPhotoItem> selectedPhotos,
        boolean isSave) {
    // File sizes are summed before any save; for example, photos of 2,000,000 and 3,000,000 bytes
    // need 5,000,000 free bytes in the cached quota.
    try {
      long requiredSpaceBytes = 0;

      ArrayList<Long> photoIds = new ArrayList<Long>(selectedPhotos.size());
      for (DbxPhotoItem item : selectedPhotos) {
        requiredSpaceBytes += item.getFileSize();
        photoIds.add(item.getId());
      }

      // Too little space: show the over-quota dialog with a payments intent, submit the analytics
      // event with needQuota true, and save nothing.
      if (!(getCollectionsManager().getDbxCollectionsManager().cachedQuotaHasFreeSpace(requiredSpaceBytes))) {
        OverQuotaDialog.show(this, R.string.over_quota_keep_photos_dialog_body,
          isSave ? NeedSpaceReason.NEED_SPACE_REASON_KEEP_PHOTO
              : NeedSpaceReason.NEED_SPACE_REASON_KEEP_POST,
          PaymentsActivity.createBlockedKeepIntent(this));
        // isSave selects keep-photo analytics and need-space reason; otherwise keep-post.
        if (isSave) {
          new KeepInitiatedEvent().setNeedQuota(true).submit(getSyncContext());
        } else {
          new RoomKeepPostInitiatedEvent().setNeedQuota(true).submit(getSyncContext());
        }
        return;
      }

      // Enough space: save the photos by id from this room.
      getCollectionsManager().getDbxCollectionsManager().roomSavePostItems(roomId, description, photoIds);

      if (isSave) {
        new KeepInitiatedEvent().setNeedQuota(false).submit(getSyncContext());
      } else {
        new RoomKeepPostInitiatedEvent().setNeedQuota(false).submit(getSyncContext());
      }
    } catch (com.dropbox.sync.android.AuthException e) {
    } catch (com.dropbox.sync.android.DbxException e) {
      // Other Dropbox errors are rethrown unchecked.
      throw new RuntimeException(e);
    }
  }

  /**
  * We allow opening if the child id is definitely in the current model.
  */
  void addSavedPhotos(List<DbxPhotoItem> photos) {
    // Every photo must have an entry in the snapshot's post map or the precondition fails; its own
    // id is passed on. Media are counted by kind, e.g. two images and one video give numImages 2
    // and numVideos 1.
    List<Long> ids = new ArrayList<Long>();
    int numVideos = 0;
    int numImages = 0;

    for (DbxPhotoItem item : photos) {
      Long childId = roomData.snapshot.postByItemId.containsKey(item.getId()) ? item.getId() : null;
      Preconditions.checkNotNull(childId, "saved photos must have a child id");

      ids.add(childId);

      if (item.getIsVideo()) {
        numVideos++;
      } else {
        numImages++;
      }
    }

    // The opener receives the ids together with the image and video counts.
    eventsDelegate.openPhotoWhenLoaded(ids, numImages, numVideos);
  }

  /**
   * Asks for confirmation before removing the given photos, or explains why they can't be removed.
   */
  void confirmRemovePhotos(List<DbxPhotoItem> photos) {
    // Requires a loaded snapshot.
    ModelSnapshot snapshot = Preconditions.checkNotNull(roomData.snapshot);

    List<Long> removable = new ArrayList<Long>();
    List<Long> notOwned = new ArrayList<Long>();
    int nremovableImages = 0;
    int nremovableVids = 0;
    boolean containsLocalOnly = false;
    boolean containsUnsent = false;

    // The scan stops at the first local-only photo or unsynced post, since either blocks the whole
    // removal; otherwise each photo counts as removable if its post is the user's own, else as not
    // owned.
    for (DbxPhotoItem photo : photos) {
      long photoId = photo.getId();
      PostEntry postEntry = snapshot.postByItemId.get(photoId);

      if (photo.getExistsOnServerOrLocal() == DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY) {
        containsLocalOnly = true;
        break;
      } else if (postEntry.state != DbxPostState.SYNCED) {
        containsUnsent = true;
        break;
      } else {
        if (postEntry.postInfo.getIsOwnPost()) {
          removable.add(photoId);
          if (photo.getIsVideo()) {
            nremovableVids++;
          } else {
            nremovableImages++;
          }
        } else {
          notOwned.add(photoId);
        }
      }
    }

    // Dialogs are chosen in order: local-only, unsent, all removable, none removable, mixed.
    if (containsLocalOnly) {
      new AlertDialog.Builder(this)
          .setTitle(R.string.shared_album_remove_dialog_cannot_remove_title)
          .setMessage(R.string.shared_album_remove_dialog_local_only_message)
          .setPositiveButton(R.string.ok, null)
          .create().show();
    } else if (containsUnsent) {
      new AlertDialog.Builder(this)
          .setTitle(R.string.shared_album_remove_dialog_cannot_remove_title)
          .setMessage(R.string.shared_album_remove_dialog_unsent_photos_message)
          .setPositiveButton(R.string.ok, null)
          .create().show();
    } else if (removable.size() > 0 && notOwned.size() == 0) {
      // All owned: confirm with a plural message counted by removable.size(); e.g. 2 images and 1
      // video pick the images-and-videos message with count 3.
      int messageId;
      if (nremovableImages > 0 && nremovableVids > 0) {
        messageId = R.plurals.shared_album_remove_dialog_confirm_remove_images_and_videos_message;
      } else if (nremovableImages > 0) {
        messageId = R.plurals.shared_album_remove_dialog_confirm_remove_images_message;
      } else if (nremovableVids > 0) {
        messageId = R.plurals.shared_album_remove_dialog_confirm_remove_videos_message;
      } else {
        throw new RuntimeException("Image/video breakdown disagrees with ids list");
      }
      new AlertDialog.Builder(this)
          .setTitle(R.string.shared_album_remove_dialog_confirm_remove_title)
          .setMessage(getResources().getQuantityString(messageId, removable.size(), removable.size()))
          .setPositiveButton(R.string.dialog_confirm_remove, new MembersConfirmClickListener(this, removable))
          .setNegativeButton(R.string.cancel, null)
          .create().show();
    } else if (removable.size() == 0 && notOwned.size() > 0) {
      // Nothing is owned, so the dialog only explains and removes nothing.
      new AlertDialog.Builder(this)
          .setTitle(R.string.shared_album_remove_dialog_cannot_remove_title)
          .setMessage(R.string.shared_album_remove_dialog_cannot_remove_others_message)
          .setPositiveButton(R.string.ok, null)
          .create().show();
    } else if (removable.size() > 0 && notOwned.size() > 0) {
      // Mixed, e.g. 3 own images and 1 other photo: the remove-some images message with count 3,
      // and only the owned ids go to the retry listener.
      int messageId;
      if (nremovableImages > 0 && nremovableVids > 0) {
        messageId = R.plurals.shared_album_remove_dialog_remove_some_images_and_videos_message;
      } else if (nremovableImages > 0) {
        messageId = R.plurals.shared_album_remove_dialog_remove_some_images_message;
      } else if (nremovableVids > 0) {
        messageId = R.plurals.shared_album_remove_dialog_remove_some_videos_message;
      } else {
        throw new RuntimeException("Image/video breakdown disagrees with ids list");
      }
      new AlertDialog.Builder(this)
          .setTitle(R.string.shared_album_remove_dialog_confirm_remove_title)
          .setMessage(getResources().getQuantityString(messageId, removable.size(), removable.size()))
          .setPositiveButton(R.string.dialog_confirm_remove, new MembersRetryClickListener(this, removable))
          .setNegativeButton(R.string.cancel, null)
          .create().show();
    } else {
      // Only an empty list reaches here, since without an early break every photo lands in
      // removable or notOwned.
      Preconditions.fail("Cannot remove zero photos");
    }
  }

  /**
   * Leaves selection mode first, then removes a copy of the ids; no server call is made when no
   * room id is known.
   */
  void removeItemsFromRoom(List<Long> photoIds) {
    if (photoSelection.isInSelectionMode()) {
      photoSelection.exitSelectionMode();
    }

    if (roomId != null) {
        try {
          getCollectionsManager().getDbxCollectionsManager().removeItemsFromRoom(roomId,
              new ArrayList<Long>(photoIds));
        } catch (com.dropbox.sync.android.AuthException e) {
        } catch (com.dropbox.sync.android.DbxException e) {
          throw new RuntimeException(e);
        }
    }
  }


    void claimShareTokenInBackground(boolean replaceEmail) {
        new RoomBooleanUpdateThread(this, replaceEmail).start();
    }

    private void joinRoomViaLinkInBackground(String joinLinkToken) {
        new RoomStringUpdateThread(this, joinLinkToken).start();
    }

    /**
     * Blocking call that needs shareToken set: a server error posts RoomNetworkErrorRunnable,
     * success posts ClaimShareTokenRunnable with the result, both through handler so they run on
     * its thread.
     */
    void claimShareToken(boolean replaceEmail) {
        Preconditions.noOpQuiet();

        Preconditions.checkNotNull(shareToken);
        DbxClaimShareTokenResult result;
        try {
            result = getCollectionsManager().getDbxCollectionsManager().claimShareToken(shareToken, replaceEmail);
        } catch (com.dropbox.sync.android.ServerException e) {
            handler.post(new RoomNetworkErrorRunnable(this));
            return;
        } catch (com.dropbox.sync.android.AuthException e) {
            return;
        } catch (com.dropbox.sync.android.DbxException e) {
            throw new RuntimeException(e);
        }

        handler.post(new ClaimShareTokenRunnable(this, result));
    }

    /**
     * Same pattern as claimShareToken without a server-error branch: the join result is posted
     * through handler as JoinRoomResultRunnable.
     */
    void joinRoomViaLink(String joinLinkToken) {
        Preconditions.noOpQuiet();

        DbxJoinRoomResult result;
        try {
            result = getCollectionsManager().getDbxCollectionsManager().joinRoomViaLinkToken(joinLinkToken);
        } catch (com.dropbox.sync.android.AuthException e) {
            return;
        } catch (com.dropbox.sync.android.DbxException e) {
            throw new RuntimeException(e);
        }

        handler.post(new JoinRoomResultRunnable(this, result));
    }

    /**
     * The OK button finishes the activity through FinishActivityClickListener.
     */
    void showErrorDialog(int title, int message) {
        new AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.ok, new FinishActivityClickListener(this))
            .show();
    }

   /**
    * An existing room is stopped and torn down first so its loader and mediators are released;
    * then the controller is pointed at the new id, the lightbox is rebuilt without saved state,
    * and syncing starts.
    */
   final void changeRoomId(String newRoomId) {
        DebugLog.logInfo(TAG, "changing room id from " + roomId + " to " + newRoomId);
        if (roomId != null) {
            stopRoomSync();
            teardownRoom();
        }

        roomId = newRoomId;
        roomController.setQuery(newRoomId);
        setupLightbox(null);
        roomController.onResume();
        startRoomSync();
    }

    public IdMappings getLightboxOwner() {
      return lightboxOwner;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Fails the precondition if a configuration change arrives before a room id has produced a
      // lightbox.
      Preconditions.checkTrue(lightbox != null, "configuration changes should only " +
                               "be triggered by the lightbox");
      lightbox.onOrientationChanged();
    }

    /**
     * True while the controller is busy, so back and up presses are swallowed until it is done.
     */
    private boolean consumeBackPress() {
        if (roomController.isBusy()) {
            return true;
        }
        return false;
    }

    final void updateViews() {
        // The pager is made INVISIBLE rather than GONE while loading; once loaded, tabs stay
        // hidden during selection mode.
        if (roomId == null || roomData == null || roomData.room == null || roomData.snapshot == null) {
            loadingView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(photoSelection.isInSelectionMode() ?
                    View.GONE : View.VISIBLE);
        }
    }
}

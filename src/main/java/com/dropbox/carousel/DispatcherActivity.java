package com.dropbox.carousel;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.TaskStackBuilder;
import android.util.Pair;

import dalnoria.db1150200.analytics.DispatcherOnCreateEvent;
import dalnoria.db1150200.analytics.OpenedByUrlEvent;
import dalnoria.db1150200.analytics.RoomOpenSource;
import app.carousel.interaction.LinkSanitizer;
import app.util.Preconditions;
import app.util.CompatUtils;
import app.util.StringUtils;

import com.dropbox.android_util.activity.base.ActivityResultListener;
import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.base.CarouselBaseActivity;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.events.EventsActivity;
import com.dropbox.carousel.featured_photos.FeaturedPhotosActivity;
import com.dropbox.carousel.receiving.InterceptedLinkUtils;
import com.dropbox.carousel.receiving.InterceptedLinkUtils$InterceptedLinkInfo;
import com.dropbox.carousel.rooms.RoomActivity;
import com.dropbox.carousel.settings.SettingsActivity;
import com.dropbox.sync.android.DbxAccount;

/**
 * This is the point where intents submitted by the system are dispatched to Carousel.
 */
public class DispatcherActivity extends CarouselBaseActivity
    implements ActivityResultListener {

  private static final String TAG = DispatcherActivity.class.getName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    InterceptedLinkUtils$InterceptedLinkInfo interceptedLinkInfo = null;
    // Timing starts before super.onCreate so the recorded duration includes it.
    long startTime = SystemClock.elapsedRealtime();
    super.onCreate(savedInstanceState);
    Intent i = getIntent();

    // The camera upload settings extra replaces the main destination.
    Intent nextIntent = buildMainIntent();

    if (i.getBooleanExtra("EXTRA_LAUNCH_CAMERA_UPLOAD_SETTINGS", false)) {
      nextIntent = SettingsActivity.maybeLock(this);
    }

    // Account-add requests go straight to LinkActivity. FORWARD_RESULT sends the result back to
    // the original caller.
    if (StringUtils.equals((CharSequence) i.getAction(),
        (CharSequence) "com.dropbox.android.action.AUTHENTICATOR_ADD_PERSONAL_ACCOUNT")) {
      Intent addIntent = new Intent(this, LinkActivity.class);
      addIntent.putExtras(i.getExtras());
      addIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
      startActivity(addIntent);
      finish();
    } else {
      // A linked user's session must not be in the middle of an unlink (its active flag is set
      // only while UnlinkThread unlinks); with no linked user there is no session and the
      // dispatch goes to linking.
      Pair sessionPair = AuthHelper.getSession().getLinkedUserState();
      Preconditions.checkTrue(
          sessionPair != null &&
          (sessionPair.second == null ||
          !((UserSession) sessionPair.second).isSessionActive()),
          "dispatcher should not start if unlinking");

      Uri uri = i.getData();
      String sharedLink = null;
      // Only https links on db.tt or ph.to count as short links. Every other URI is parsed as an
      // intercepted link, so at most one of the two is set.
      if (uri != null) {
        // handle fully qualified db.tt and ph.to links
        if ("https".equals(uri.getScheme()) &&
            ("db.tt".equals(uri.getHost()) || "ph.to".equals(uri.getHost()))) {
          sharedLink = uri.toString();
        } else {
          interceptedLinkInfo = InterceptedLinkUtils.parseInterceptedLink(uri);
        }
      }

      dispatchByAccountState(sessionPair, nextIntent, interceptedLinkInfo, sharedLink);
      finish();

      // finish() does not stop this method, so the analytics below still run. The URI passed to
      // the event may be null.
      final DbxAccount account = AuthHelper.getCurrentUserAccount();
      final long duration = SystemClock.elapsedRealtime() - startTime;
      new DispatcherOnCreateEvent().setDurationMs(duration).submit(account);
      new OpenedByUrlEvent()
          .setUrl(LinkSanitizer.sanitize(uri))
          .setAction(i.getAction())
          .setSourceApplication(getCallingPackageName())
          .submit(account);
    }
  }

  /**
   * We have different targets depending on the account state.
   */
  private void dispatchByAccountState(Pair sessionPair,
                                      Intent mainIntent,
                                      InterceptedLinkUtils$InterceptedLinkInfo interceptedLinkInfo,
                                      String sharedLink) {
    // Any state other than a valid account goes to linking, with the passcode skipped for the main
    // destination.
    if (sessionPair.first != AccountCheckResult.VALID_ACCOUNT) {
      dispatchToLink(CarouselBaseUserActivity.withPasscodeBypass(mainIntent), interceptedLinkInfo, sharedLink);
    } else {
      dispatchToValidAccount(mainIntent, interceptedLinkInfo, sharedLink);
    }
  }

  /**
   * Sends the user to LinkActivity, with the provided intent as an extra intent for further
   * dispatch.
   */
  private void dispatchToLink(Intent nextIntent,
                              InterceptedLinkUtils$InterceptedLinkInfo interceptedLinkInfo,
                              String sharedLink) {
    // Picker requests drop nextIntent and any deep link.
    if (isPickOrGetContent(getIntent())) {
      // Handle pick intent in linking. Do not add the nextIntent.
      Intent pickerIntent = EventsActivity.createPickerIntent(this, CompatUtils.getAllowMultiple(getIntent()));
      pickerIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
      pickerIntent.setAction(getIntent().getAction());
      startActivity(LinkActivity.createIntent(this, pickerIntent));
    } else {
      // Add intercepted link info as the extra for the next intent for linking.
      if (interceptedLinkInfo != null) {
        nextIntent.putExtra("EXTRA_INTERCEPTED_LINK_INFO", interceptedLinkInfo);
      }

      if (sharedLink != null) {
        nextIntent.putExtra("EXTRA_SHORT_URL", sharedLink);
      }


      startActivity(LinkActivity.createIntent(this, nextIntent));
    }
  }

  /**
   * Dispatches the intent, picker request or deep link for a valid account.
   */
  private void dispatchToValidAccount(Intent nextIntent,
                                      InterceptedLinkUtils$InterceptedLinkInfo interceptedLinkInfo,
                                      String sharedLink) {
    // Precedence: picker request, then no link, then intercepted link, then short link.
    if (isPickOrGetContent(getIntent())) {
      // Pass picker intent directly to the events screen.
      Intent pickerIntent = EventsActivity.createPickerIntent(this, CompatUtils.getAllowMultiple(getIntent()));
      pickerIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
      pickerIntent.setAction(getIntent().getAction());
      startActivity(pickerIntent);
    } else if (interceptedLinkInfo == null && sharedLink == null) {
      // If there isn't a deep link, just send the user along
      startActivity(nextIntent);
    } else if (interceptedLinkInfo != null) {
      // Handle each type of interceptable deep link
      switch (interceptedLinkInfo.getType()) {
      case ROOM_INVITE:
        startRoomStack(RoomActivity.createIntentForShareToken(
            this, interceptedLinkInfo.getRoomToken(), RoomOpenSource.INVITE_LINK));
        break;
      case SHARED_SPACE_INVITE:
        startRoomStack(RoomActivity.createIntentForSharedSpaceToken(
            this, interceptedLinkInfo.getSharedSpaceToken(), RoomOpenSource.INVITE_LINK));
        break;
      case WEEKLY_HIGHLIGHTS:
        startActivity(MainActivity.createWeeklyHighlightsIntent(
            this, interceptedLinkInfo.getHighlightPhotoIds()));
        break;
      case FEATURED_PHOTOS:
        // With no photo id, the general featured screen opens.
        Intent intent = interceptedLinkInfo.getFeaturedPhotosId() != null ?
            FeaturedPhotosActivity.createIntentForId(this, interceptedLinkInfo.getFeaturedPhotosId()) :
              FeaturedPhotosActivity.createIntent(this);
        startFeaturedPhotosStack(intent);
        break;
      // New link types must get a case here, or dispatch throws.
      default:
        throw new RuntimeException("Unknown link type: " + interceptedLinkInfo.getType().name());
      }
    } else {
      Preconditions.checkNotNull((Object) sharedLink);
      startRoomStack(RoomActivity.createIntentForShortUrl(
          this, sharedLink, RoomOpenSource.INVITE_LINK));
    }
  }

  /**
   * Return true if pick or get content intent
   */
  private boolean isPickOrGetContent(Intent i) {
    String action = i.getAction();

    return (action != null) && (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT));
  }

  private String getCallingPackageName() {
    ComponentName s = getCallingActivity();
    return s == null ? null : s.getPackageName();
  }

  /**
   * Starts a Room Activity stack (RoomActivity will be added to the back stack for up navigation)
   */
  private void startRoomStack(Intent roomIntent) {
    // The manifest parent chain is placed under the room, so Up navigation returns to the parent.
    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
    taskStackBuilder.addParentStack(RoomActivity.class);
    taskStackBuilder.addNextIntent(roomIntent);
    taskStackBuilder.startActivities();
  }

  /**
   * Starts a FeaturedPhotos Activity stack (FeaturedPhotosActivity will be added to the back stack
   * for up navigation)
   */
  private void startFeaturedPhotosStack(Intent featuredPhotosIntent) {
    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
    taskStackBuilder.addParentStack(FeaturedPhotosActivity.class);
    taskStackBuilder.addNextIntent(featuredPhotosIntent);
    taskStackBuilder.startActivities();
  }

  /**
   * Always true, so buildMainIntent always returns the flagged intent.
   */
  private boolean shouldAddFlags(Intent i) {
    return true;
  }

  /**
   * Returns the main activity intent.
   */
  private Intent buildMainIntent() {
    Intent i = getIntent();
    // setFlags replaces any flags from maybeLock. putExtras copies every extra from the incoming
    // intent.
    return shouldAddFlags(i) ?
        MainActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).putExtras(i) :
          MainActivity.createIntent(this);
  }
}

/*
 * Builds, shows and cancels the app's system notifications: one per room with uncleared posts, a
 * mass-deletion alert and a new-folder prompt. Whenever the rooms model changes,
 * RoomsChangedListener calls syncRoomNotifications, which compares each room's current
 * notification id with the one remembered in notificationIds and shows or cancels that room's
 * notification. Dismissals come back as broadcasts built by the static intent helpers and reach
 * onNotificationCleared, which marks the room cleared through the carousel client and submits an
 * analytics event. Fixed ids keep single notifications replaceable: 0 for mass delete and 2 for
 * folder inclusion, while rooms use their id's hash code. Because release nulls most fields,
 * nothing should be called on the instance afterwards.
 */
package com.dropbox.carousel.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import app.util.DisplayFormat;
import app.util.PendingIntents;
import app.util.Preconditions;

import dalnoria.db1150200.cameraroll.FolderWhitelist;
import dalnoria.db1150200.cameraroll.NewFolderListener;

import dalnoria.db1150200.analytics.NotificationsDismissedEvent;
import dalnoria.db1150200.analytics.RoomOpenSource;
import dalnoria.db1150200.analytics.RoomShowNotificationEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.folder_inclusion.FolderInclusionActivity;
import com.dropbox.carousel.folder_inclusion.FolderInclusionService;
import com.dropbox.carousel.model.RoomListListener;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.carousel.rooms.RoomActivity;
import com.dropbox.carousel.settings.CameraUploadSettings;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxRoomInfo;
import com.dropbox.sync.android.ParameterStore;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AuthException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationHelper {

   public static final Point SMALL_THUMBNAIL_SIZE = new Point(256, 256);
   public static final Point LARGE_THUMBNAIL_SIZE = new Point(640, 480);

   private Context context;
   /**
    * Package-private so CameraUploadListener can read the camera upload parameter store; release
    * sets it to null.
    */
   DbxCollectionsManager collectionsManager;
   private NotificationManager notificationManager;

   // Room ids mapped to the id of their last shown notification.
   private Map notificationIds;

   private final RoomListManager roomsModel;
   /**
    * Registered with the rooms model in the constructor and removed in release, so
    * syncRoomNotifications runs on every room list change in between.
    */
   private final RoomListListener roomsListener = new RoomsChangedListener(this);

   /**
    * Installed on the folder whitelist only when the constructor receives a non-null one; without
    * it, new folders never produce a prompt.
    */
   private final NewFolderListener cameraUploadListener = new CameraUploadListener(this);

   // Caching elements
   private Bitmap largeIcon;
   /**
    * -1 marks the color as not yet loaded; a loaded color that equals -1 (opaque white) would
    * simply be read again on each call.
    */
   private int accentColor = -1;

   // Analytics.
   private DbxAccount eventLogger;

   // Room ID for the currently displayed activity. Used to prevent showing notifications if
   // a user is looking directly at a room
   private String openRoomId;

   public NotificationHelper(Context context, DbxCollectionsManager collectionsManager,
         RoomListManager roomsModel, DbxAccount eventLogger, FolderWhitelist folderWhitelist) {
      this.context = context;
      this.collectionsManager = collectionsManager;
      this.notificationManager = (NotificationManager) context.getSystemService(
            Context.NOTIFICATION_SERVICE);

      notificationIds = new HashMap();

      this.roomsModel = roomsModel;
      roomsModel.addListener(roomsListener);

      this.eventLogger = eventLogger;

      if (folderWhitelist != null) {
         folderWhitelist.setNewFolderListener(cameraUploadListener);
      }
   }

   /**
    * Unregisters the rooms listener before nulling fields, so no later room change runs
    * syncRoomNotifications on a released instance; then removes every notification this app has
    * posted.
    */
   public void release() {
      roomsModel.removeListener(roomsListener);
      notificationManager.cancelAll();

      context = null;
      collectionsManager = null;
      notificationManager = null;
      largeIcon = null;
      accentColor = -1;
      notificationIds = null;
      openRoomId = null;
      eventLogger = null;
   }

   /**
    * Reads the type placed by notificationIntent; for room posts it also needs the room id from
    * newRoomPostIntent and the notification id remembered for that room.
    */
   public void onNotificationCleared(Intent intent) {
      NotificationType notificationType =
            (NotificationType) intent.getSerializableExtra("EXTRA_NOTIFICATION_TYPE");
      final dalnoria.db1150200.analytics.NotificationType eventType;
      switch (notificationType) {
         case NEW_ROOM_POST:
            String roomId = intent.getStringExtra("EXTRA_ROOM_ID");
            // The room must still have a remembered notification id, because that id is what
            // roomMarkCleared receives.
            Preconditions.checkTrue(notificationIds.containsKey(roomId));

            try {
               // Marks the room cleared up to the notification id last shown for it. On AuthException, the id
               // is still forgotten below.
               collectionsManager.getCarouselClient().roomMarkCleared(roomId, (String) notificationIds.get(roomId));
            } catch (AuthException e) {
               // Ignored.
            } catch (DbxException e) {
               // Any other DbxException propagates unchecked, so the id stays remembered and no
               // dismissal event is submitted.
               throw new RuntimeException(e);
            }
            // Once the id is forgotten, a later sync that still finds uncleared posts and a
            // notification for this room sees no key and shows it again.
            notificationIds.remove(roomId);

            eventType = dalnoria.db1150200.analytics.NotificationType.ROOM_POST;
            break;
         case MASS_DELETE:
            eventType = dalnoria.db1150200.analytics.NotificationType.MASS_DELETE;
            break;
         default:
            throw Preconditions.fail("Unknown notification type: " + notificationType.name());
      }

      // Submitted for both room posts and mass deletes.
      new NotificationsDismissedEvent().withType(eventType).submit(eventLogger);
   }

   /**
    * Explicit intent to ClearedNotificationReceiver; the extra keys used here and in
    * newRoomPostIntent must match those read in onNotificationCleared.
    */
   public static Intent notificationIntent(Context context, NotificationType type) {
      final Intent intent = new Intent(context, ClearedNotificationReceiver.class);
      intent.putExtra("EXTRA_NOTIFICATION_TYPE", type);

      return intent;
   }

   public static Intent newRoomPostIntent(Context context, String roomId) {
      final Intent intent = NotificationHelper.notificationIntent(context,
            NotificationType.NEW_ROOM_POST);
      intent.putExtra("EXTRA_ROOM_ID", roomId);

      return intent;
   }

   public static Intent massDeleteIntent(Context context) {
      return notificationIntent(context, NotificationType.MASS_DELETE);
   }

   public void setOpenRoomId(String roomId) {
      this.openRoomId = roomId;
   }

   /**
    * Clears only on a matching id, so a late close of an earlier room keeps the newer one:
    * setOpenRoomId(B) then clearOpenRoom(A) leaves B open.
    */
   public void clearOpenRoom(String roomId) {
      if (roomId.equals(openRoomId)) {
         openRoomId = null;
      }
   }

   /**
    * Process updates to the room models looking for changes to notifications.
    */
   final void syncRoomNotifications() {
      RoomListSnapshot snapshot = roomsModel.getSnapshot();
      // Without a snapshot nothing changes; the next room list change tries again.
      if (snapshot == null) {
         return;
      }

      // Rooms missing from the snapshot are not visited, so their remembered ids and shown
      // notifications are left as they are.
      for (DbxRoom room : (ArrayList<DbxRoom>) snapshot.rooms) {
         DbxRoomInfo roomInfo = room.getInfo();
         if (roomInfo.getNumUnclearedPosts() > 0) {
            // Room has uncleared posts.  See if the notification has changed.
            final String roomId = roomInfo.getId();
            // Shows only for a room with a notification whose id differs from the remembered one:
            // remembered n1 and current n2 shows n2, while n1 again does nothing, so repeated
            // syncs don't alert twice.
            if (roomInfo.getNotification() != null && (
                  !notificationIds.containsKey(roomId) ||
                   !((String) notificationIds.get(roomId))
                            .equals(roomInfo.getNotification().getId()))) {
               // Recorded before showing, even when showRoomNotification then skips an open room
               // or gets no builder; that same notification id will not alert later.
               notificationIds.put(roomId, roomInfo.getNotification().getId());
               showRoomNotification(roomInfo);
            }
         } else if (notificationIds.containsKey(roomInfo.getId())) {
            // The room has been cleared.
            notificationIds.remove(roomInfo.getId());
            // Uses the same hash-code id as showRoomNotification, so the matching notification is
            // removed.
            cancelRoomNotification(roomInfo.getId());
         }
      }
   }

   /**
    * Display a notification informing the user of a new folder found on the device.  Its
    * actions let the user either include or skip the folder.
    *
    * @param folder the new folder that we found.
    */
   void showFolderInclusionNotification(File folder) {
      // The include and skip actions both go to FolderInclusionService and differ only in the
      // boolean passed to createIntent.
      final String folderPath = folder.getPath();
      final Intent excludeIntent =
            FolderInclusionService.createIntent(context, 2,
            folderPath, false);
      final PendingIntent excludePendingIntent =
            PendingIntents.getServicePendingIntent(context, excludeIntent);
      final Intent includeIntent =
            FolderInclusionService.createIntent(context, 2,
            folderPath, true);
      final PendingIntent includePendingIntent =
            PendingIntents.getServicePendingIntent(context, includeIntent);

      final String contextText = context.getString(
            R.string.folder_inclusion_include_new_media_folder, folder.getName());

      // Auto-cancel removes the prompt once it is tapped.
      final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notifications_small)
            .setContentTitle(context.getString(R.string.folder_inclusion_new_folder_found))
            .setContentText(contextText)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(contextText))
            .addAction(R.drawable.ic_cancel_black_24dp,
                  context.getString(R.string.folder_inclusion_skip_folder), excludePendingIntent)
            .addAction(R.drawable.ic_check_circle_black_24dp,
                  context.getString(R.string.folder_inclusion_include), includePendingIntent);

      // Tapping the notification opens the folder inclusion activity for the new folder
      final Intent intent = FolderInclusionActivity.createScrollIntent(context, folder.getAbsolutePath());
      final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
      stackBuilder.addParentStack(FolderInclusionActivity.class);
      stackBuilder.addNextIntent(intent);
      // With request code 0 and FLAG_UPDATE_CURRENT, a later prompt updates the existing pending
      // intent's extras, so tapping opens the newest folder.
      PendingIntent resultPendingIntent =
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
      builder.setContentIntent(resultPendingIntent);

      // Id 2 is shared with cancelFolderInclusionNotification, and a new folder replaces any
      // prompt already shown.
      notificationManager.notify(2, builder.build());
   }

   public void cancelFolderInclusionNotification() {
      notificationManager.cancel(2);
   }

   /**
    * Returns null when reading the "notifications" parameter store throws AuthException. Callers then show
    * nothing.
    */
   private NotificationCompat.Builder createAlertBuilder() {
      // Starts from the base builder, then applies the vibration and sound chosen in the
      // notifications parameter store.
      NotificationCompat.Builder builder = createBaseBuilder();
      // Set up the audio/vibration settings
      ParameterStore paramStore = null;
      try {
         paramStore = collectionsManager.getCarouselClient().getParameterStore("notifications");
      } catch (AuthException e) {
         return null;
      } catch (DbxException e) {
         throw new RuntimeException(e);
      }

      // Figure out if we need to vibrate or not.
      boolean vibrate = CameraUploadSettings.isVibrationEnabled(context, paramStore);
      if (vibrate) {
         // Android vibration pattern: wait 100 ms, vibrate 200 ms, pause 200 ms, vibrate 200 ms.
         builder.setVibrate(new long[]{100, 200, 200, 200});
      } else {
         // Clear the vibrate settings, in case they've been set previously.
         builder.setVibrate(new long[]{});
      }

      // Figure out if we need to ring or not
      Uri uri = CameraUploadSettings.getNotificationSound(context, paramStore);
      // An empty sound URI leaves the builder without a sound.
      if (!"".equals(uri.toString())) {
         builder.setSound(uri);
      }

      return builder;
   }

   /**
    * Create a base notification builder with no bindings.
    */
   private NotificationCompat.Builder createBaseBuilder() {
      // The large icon and light color come from lazily cached resources; the light blinks on for
      // 1000 ms and off for 2000 ms.
      NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);

      // Setup all the pieces we can without having any info.
      builder.setLargeIcon(getLargeIcon())
            .setSmallIcon(R.drawable.ic_notifications_small)
            .setLights(getAccentColor(), 1000, 2000);

      return builder;
   }

   /**
    * Show a notification indicating that there was a mass deletion event.
    */
   public void showMassDeleteNotification(PendingIntent pendingIntent, long sizeDeleted,
         int numDeleted) {

      NotificationCompat.Builder builder = createBaseBuilder();
      if (builder != null) {
         // Dismissing the alert broadcasts a MASS_DELETE intent, which onNotificationCleared turns
         // into an analytics event.
         final Intent deleteIntent = massDeleteIntent(context);
         final PendingIntent deletePendingIntent =
               PendingIntents.getBroadcastPendingIntent(context, deleteIntent);

         String contentText;
         if (numDeleted < 50) {
            // Below 50 items, show the deleted size instead of the count.
            contentText = context.getString(R.string.mass_delete_initial_notification_subtitle,
                  DisplayFormat.formatSize(context.getResources(), sizeDeleted, true));

         } else {
            // At 50 or more, for example 120 items, the subtitle shows the count 120 instead.
            contentText = context.getString(R.string.mass_delete_notification_subtitle,
                  numDeleted);
         }

         builder.setAutoCancel(true)
               .setContentTitle(context.getString(R.string.mass_delete_notification_title))
               .setContentText(contentText)
               .setContentIntent(pendingIntent)
               .setDeleteIntent(deletePendingIntent);

         // Id 0 matches cancelMassDeleteNotification, and a newer alert replaces the old one.
         notificationManager.notify(0, builder.build());
      }
   }

   public void cancelMassDeleteNotification() {
      notificationManager.cancel(0);
   }

   public void cancelSecondaryNotification() {
      notificationManager.cancel(1);
   }

   /**
    * Display a notification for the provided room.
    */
   private void showRoomNotification(DbxRoomInfo roomInfo) {
      // If the room is currently open, skip notification.
      if (roomInfo.getId().equals(openRoomId)) {
         // The caller has already remembered this notification id, so closing the room later does
         // not bring this alert back.
         return;
      }

      // Get clickable action to open Room
      final Intent intent = RoomActivity.createIntentForRoomId(context, roomInfo.getId(),
            RoomOpenSource.ROOM_NOTIFICATION);
      final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
      stackBuilder.addParentStack(RoomActivity.class);
      stackBuilder.addNextIntent(intent);
      // The parent stack of RoomActivity gives the opened room a back stack.
      final PendingIntent pendingIntent = PendingIntents.getStackPendingIntent(stackBuilder);

      // Get delete action so we can mark the room's notification as cleared
      final Intent deleteIntent = newRoomPostIntent(context, roomInfo.getId());
      final PendingIntent deletePendingIntent =
            PendingIntents.getBroadcastPendingIntent(context, deleteIntent);

      // Build and display notification
      NotificationCompat.Builder builder = createAlertBuilder();
      // A null builder means reading the parameter store failed with AuthException; nothing is
      // shown and no event is submitted.
      if (builder != null) {
         builder.setContentTitle(roomInfo.getName())
               .setAutoCancel(true)
               .setWhen(roomInfo.getNotification().getTime())
               .setContentText(roomInfo.getNotification().getMessage())
               .setTicker(roomInfo.getNotification().getMessage())
               .setContentIntent(pendingIntent)
               .setDeleteIntent(deletePendingIntent);
         int numUnreadPosts = roomInfo.getNumUnreadPosts();
         // The count badge appears only for two or more unread posts.
         if (numUnreadPosts > 1) {
            builder.setNumber(numUnreadPosts);
         }

         // The room id's hash code is the notification id, recomputed the same way by
         // cancelRoomNotification.
         notificationManager.notify(roomNotificationId(roomInfo.getId()), builder.build());
         new RoomShowNotificationEvent().submit(eventLogger);
      }
   }

   private Bitmap getLargeIcon() {
      // Decoded once and reused; release drops the cached bitmap.
      if (largeIcon == null) {
         largeIcon = BitmapFactory.decodeResource(context.getResources(),
               R.drawable.ic_notifications);
      }

      return largeIcon;
   }

   private int getAccentColor() {
      if (accentColor == -1) {
         accentColor = context.getResources().getColor(R.color.primary_color);
      }

      return accentColor;
   }

   private void cancelRoomNotification(String roomId) {
      notificationManager.cancel(roomNotificationId(roomId));
   }

   private int roomNotificationId(String roomId) {
      return roomId.hashCode();
   }
}

package com.dropbox.carousel.notifications;

import com.dropbox.carousel.model.RoomListListener;

/**
 * Refreshes the room notifications whenever the room list changes.
 */
class RoomsChangedListener implements RoomListListener {

   final NotificationHelper notifications;

   RoomsChangedListener(NotificationHelper notifications) {
      this.notifications = notifications;
   }

   @Override
   public void onRoomListChanged() {
      // Runs a full sync on every change. The helper decides which notifications actually change.
      notifications.syncRoomNotifications();
   }

}

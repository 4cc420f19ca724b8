/*
 * Kinds of notification whose dismissal broadcasts NotificationHelper handles.
 */
package com.dropbox.carousel.notifications;

public enum NotificationType {
   NEW_ROOM_POST,
   MASS_DELETE,
}

package com.dropbox.sync.android;

/**
 * Told by the native notification manager when the notifications change.
 */
interface NotificationChangeListener {
    void onNotificationsChanged();
}

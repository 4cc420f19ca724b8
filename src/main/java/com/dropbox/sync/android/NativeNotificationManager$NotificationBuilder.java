/*
 * Collects notifications that native code hands over one at a time: createHeader turns raw fields
 * into a header using the manager's cache root, addNotification parses the fields with that header
 * and appends the result, and setHaveOldest flags the batch. Both notifications and manager are
 * assigned from outside and must be set before these callbacks run.
 */
package com.dropbox.sync.android;

import notifications.Notification;
import com.dropbox.sync.android.annotations.JniAccessInternal;

import java.util.Date;
import java.util.List;

import org.json.JSONException;

@JniAccessInternal
class NativeNotificationManager$NotificationBuilder {
    public List<notifications.Notification> notifications;

    /** Whether this result covers the oldest stored notification. */
    public boolean haveOldest;

    NativeNotificationManager manager;

    @JniAccessInternal
    public void addNotification(DbxNotificationHeader header,
                                String notificationFields) {
        try {
            notifications.Notification notification
                = Notification.parse(header, notificationFields);

            // Parse may return null; such entries are skipped, not added.
            if (notification != null) {
                notifications.add(notification);
            }
        }
        catch (JSONException e) {
            // Malformed JSON drops only this notification with a warning; the callback returns
            // normally, so later notifications still arrive.
            manager.logger.logWarningWithThrowable(NativeNotificationManager.TAG, "Failed to parse notification", e);
        }
        catch (RuntimeException e) {
            // Log the exception before it propagates to native code.
            SyncAssert.logCallbackException(e, NativeNotificationManager.TAG);
            throw e;
        }
        catch (Error e) {
            SyncAssert.logCallbackException(e, NativeNotificationManager.TAG);
            throw e;
        }
    }

    @JniAccessInternal
    public DbxNotificationHeader createHeader(long nid,
                                              int nsequence,
                                              String nhash,
                                              long ntimestamp_seconds,
                                              int userIdModulo) {
        // Seconds are widened to milliseconds in long arithmetic, e.g. 90 becomes 90000 ms.
        return new DbxNotificationHeader(manager.cacheRoot, nid, nsequence, nhash,
                                         new Date(1000*ntimestamp_seconds), userIdModulo);
    }

    @JniAccessInternal
    public void setHaveOldest() {
        haveOldest = true;
    }
}

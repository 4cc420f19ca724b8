/*
 * Handles the broadcast sent when a notification is dismissed. It looks up the linked user state,
 * and only when the account check reports a valid account does it pass the intent to that
 * session's notification handler; otherwise the dismissal is dropped.
 */
package com.dropbox.carousel.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;

/**
 * This class runs when a user clears a notification from the system notification tray.
 */
public class ClearedNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Pair pair = AuthHelper.getSession().getLinkedUserState();
        if (pair.first == AccountCheckResult.VALID_ACCOUNT) {
            ((UserSession) pair.second).getNotificationManager().onNotificationCleared(intent);
        }
    }

}

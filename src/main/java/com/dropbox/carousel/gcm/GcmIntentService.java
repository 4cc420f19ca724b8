/*
 * Processes one GCM push per intent on the IntentService worker thread. It drops non-data message
 * types and any push that arrives while no valid account is linked. Otherwise it turns the extras
 * into a GcmNotification and forwards its JSON to the signed-in session's sync API. Whatever the
 * outcome, the wakeful intent is completed afterwards.
 */
package com.dropbox.carousel.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import dalnoria.db1150200.crashreport.DebugLog;
import dalnoria.db1150200.crashreport.ExceptionReporter;

import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles incoming GCM notifications and passes them to the Carousel API lib.
 */
public class GcmIntentService extends IntentService {
    private static final String TAG = GcmIntentService.class.getName();

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            handleMessage(intent);
        } finally {
            // Runs in finally, so it is called even when handleMessage throws, such as the
            // RuntimeException that wraps a DbxException.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void handleMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        // Only the "gcm" type, an ordinary data message, is handled; other types are logged and
        // ignored.
        if (!"gcm".equals(messageType)) {
            DebugLog.trace(TAG, "Unexpected GCM message type: " + messageType);
            return;
        }
        Pair<AccountCheckResult, UserSession> sessionPair = AuthHelper.getSession().getLinkedUserState();
        if (sessionPair.first != AccountCheckResult.VALID_ACCOUNT) {
            // Most likely reason for getting here: user isn't logged in.
            // There's nothing to do at this point.
            DebugLog.trace(TAG, "No user currently logged in, dropping handling of notification");
            return;
        }
        GcmNotification notification = GcmNotification.fromBundle(this, extras);
        // Null means the type_id extra was missing or not an integer; this is reported as an error
        // and the push is dropped.
        if (notification == null) {
            String errorMessage =
                    "Unable to construct GCM notification. Extras are: " + extras.toString();
            ExceptionReporter.getInstance()
                    .reportError(errorMessage, new Throwable(errorMessage));
            return;
        }

        try {
            UserSession userSession = sessionPair.second;
            DebugLog.trace(TAG, "During onHandleIntent for GCM message, sending this json to lib: "
                    + notification.toJson().toString());
            // The extras are sent as a JSON string. An AuthException drops the push silently, and
            // other DbxExceptions propagate unchecked.
            userSession.getCollectionsManager().getSyncApi()
                    .handleGcmNotification(notification.toJson().toString());
        } catch (AuthException e) {
            // auth failure: the notification is dropped
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

    }
}

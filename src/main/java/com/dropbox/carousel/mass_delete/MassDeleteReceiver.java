package com.dropbox.carousel.mass_delete;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import dalnoria.db1150200.crashreport.DebugLog;

import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.ElapsedTimer;

/**
 * The scheduler's daily alarm: starts the free-up-space scan (notification when due) for the user
 * it names.
 */
public class MassDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Used only to log how long the receiver took.
        ElapsedTimer timer = ElapsedTimer.create();
        DebugLog.logInfo(MassDeleteReceiver.class.getName(),
                "starting mass delete receiver at utc time ms " + System.currentTimeMillis());

        // only accept this if the account is in good state and the user ids match
        Pair<AccountCheckResult, UserSession> accountPair = AuthHelper.getSession().getLinkedUserState();
        // The checks run in order and short-circuit. The user id and admin flag are only read for
        // a valid account, and the scan starts only when all three pass.
        if (accountPair.first == AccountCheckResult.VALID_ACCOUNT &&
                intent.getExtras().getString("EXTRA_USER_ID").equals(
                        accountPair.second.getCollectionsManager().getUserId()) &&
                // only scan if we are admin
                accountPair.second.isAdmin()) {
            accountPair.second.getMassDeleteManager().startScanIfDue(false);
        }

        DebugLog.logInfo(MassDeleteReceiver.class.getName(),
                "finishing mass delete receiver with elapsed time ms " + timer.elapsedMillis());
    }
}

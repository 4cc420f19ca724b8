/*
 * On each broadcast, asks the linked user's charm manager to update its screen state. If the
 * account check does not return a valid account, the broadcast is ignored.
 */
package com.dropbox.carousel.charm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;

public class CharmScreenOnOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Pair accountCheck = AuthHelper.getSession().getLinkedUserState();
        if (accountCheck.first == AccountCheckResult.VALID_ACCOUNT) {
            UserSession session = (UserSession) accountCheck.second;
            session.getCharmManager().updateScreenState();
        }
    }
}

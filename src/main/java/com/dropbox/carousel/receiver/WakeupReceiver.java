package com.dropbox.carousel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalnoria.db1150200.analytics.OsNotificationsWakeupReceiverEvent;
import dalnoria.db1150200.crashreport.DebugLog;

import com.dropbox.sync.android.DbxAccount;

public class WakeupReceiver extends BroadcastReceiver {
  private static final String TAG = WakeupReceiver.class.getName();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Only records the wakeup: the intent's action and data string are logged, and the event is
    // submitted with a null DbxAccount.
    new OsNotificationsWakeupReceiverEvent()
        .withAction(intent.getAction())
        .withData(intent.getDataString())
        .submit((DbxAccount) null);

    DebugLog.logInfo(TAG, "WakeupReceiver onReceive() invoked");
  }
}

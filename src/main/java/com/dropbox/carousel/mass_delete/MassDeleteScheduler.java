/*
 * Registers an inexact daily wake-up broadcast to MassDeleteReceiver that carries the session's
 * user id. The first broadcast comes about 15 minutes after construction. startScanIfDue reads the
 * last-notification time from a parameter store and returns early unless the call is forced or a
 * day has passed; otherwise it starts a ScanThread. That thread calls showNotification, which
 * posts the notification, saves the current time to the same parameter and submits an analytics
 * event. The saved time then throttles later scans.
 */
package com.dropbox.carousel.mass_delete;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.TaskStackBuilder;

import dalnoria.db1150200.analytics.EntryPoint;
import dalnoria.db1150200.analytics.ShowNotificationEvent;

import app.util.PendingIntents;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxMassDeleteNotificationInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.concurrent.TimeUnit;

public class MassDeleteScheduler {

    private PendingIntent alarmIntent;
    private final Context appContext;
    final UserSession session;

    public MassDeleteScheduler(Context context, UserSession session) {
        appContext = context.getApplicationContext();
        this.session = session;
        // Constructing a scheduler registers the repeating alarm at once, and cancelAlarm stops it
        // by cancelling the stored PendingIntent.
        scheduleAlarm();
    }

    private void scheduleAlarm() {
        
        Intent alarmIntent = new Intent(appContext, MassDeleteReceiver.class);
        alarmIntent.putExtra("EXTRA_USER_ID", session.getCallback().getUserId());
        AlarmManager alarmManager =
                (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);

        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing pending broadcast is
        // reused and its extras are replaced, so a new user id overwrites the old one instead of
        // creating a second intent.
        this.alarmIntent = PendingIntent.getBroadcast(
                appContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device. The first delay is
        // 15 * 60 * 1000 = 900,000 ms, after which the alarm repeats roughly daily with inexact
        // timing.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                         /* start15MinutesFromNow */
                                         SystemClock.elapsedRealtime() + 15 * 60 * 1000,
                                         AlarmManager.INTERVAL_DAY,
                                         this.alarmIntent);
    }

    public void cancelAlarm() {
        AlarmManager alarmManager =
                (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
    }
    
    /**
     * Starts a background scan for mass delete candidates, unless a
     * notification was already shown within the past day.
     * 
     * @param force
     *            to run the scan regardless of when the last notification
     *            was shown
     */
    public void startScanIfDue(boolean force) {
        if (!force) {
            // Check the parameter store to see if a notification is due.
            long lastNotificationTime = 0;
            try {
                lastNotificationTime =
                        session.getCollectionsManager()
                                .getClient()
                                .getParameterStore("caro_mass_delete_ns")
                                .getParameterI64("caro_mass_delete_notification_shown_utc_millis");
            } catch (AuthException e) {
                // If the read throws AuthException, no scan runs this time. A DbxException is rethrown unchecked.
                return;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            // One day is 86,400,000 ms. A notification saved at time T blocks scans until T +
            // 86,400,000, so a call 12 hours later returns early.
            long nextNotificationTime = lastNotificationTime +
                    TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
            long currentTime = System.currentTimeMillis();
            if (currentTime < nextNotificationTime) {
                return;
            }
        }

        new ScanThread(this, "MassDeleteScanForCandidates").start();
    }

    void showNotification(DbxMassDeleteNotificationInfo info) {
        // For a 64 GB device with 16 GB free, 48 GB is used and 100 * 48 / 64 = 75 percent.
        // Multiplying before dividing keeps whole-percent precision, and getDeviceBytes must be
        // nonzero or the long division throws.
        long usedDeviceBytes = info.getDeviceBytes() - info.getAvailableBytes();
        int occupiedDevicePercent = (int) (100 * usedDeviceBytes / info.getDeviceBytes());

        session.getNotificationManager()
                .showMassDeleteNotification(
                        buildNotificationIntent(),
                        info.getReclaimableBytes(),
                        occupiedDevicePercent);
        
        // Saving the time after posting is what lets later startScanIfDue calls skip scans for a
        // day.
        recordNotificationShown(info.getAvailableBytes());
        
        new ShowNotificationEvent()
            .setDeviceMediaBytes(info.getTotalMediaSpaceBytes())
            .setDeviceFreeBytes(info.getAvailableBytes())
            .setDeviceTotalBytes(info.getDeviceBytes())
            .submit(session.getCallback());
    }

    private PendingIntent buildNotificationIntent() {
        Intent resultIntent =
                MassDeleteActivity.createIntent(appContext, EntryPoint.NOTIFICATION);

        // Back navigation leads through the parent stack of MassDeleteActivity
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        stackBuilder.addParentStack(MassDeleteActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        
        return PendingIntents.getStackPendingIntent(stackBuilder);
    }
    
    private void recordNotificationShown(long deviceAvailableBytes) {
        // An AuthException failure is ignored, so the notification stays shown without a saved time. A DbxException is
        // rethrown.
        try {
            // The timestamp is written first; if that write throws, the mass delete manager is
            // never told the notification was shown.
            session.getCollectionsManager()
                            .getClient()
                            .getParameterStore("caro_mass_delete_ns")
                            .setParameterI64("caro_mass_delete_notification_shown_utc_millis",
                                             System.currentTimeMillis());
            session.getCollectionsManager().getClient().getMassDeleteManager().markMassDeleteNotificationShown(deviceAvailableBytes);;
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
      
    }
}

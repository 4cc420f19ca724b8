/*
 * Android Service that starts a Core2Interface in onCreate and stops it in onDestroy. It stops
 * itself once no client is bound and the start counts carried by start intents sum to zero.
 * Binding raises bindCount and unbinding lowers it. Each fresh start intent adds its start-count
 * extra to startCount, and a negative extra releases an earlier start. After every unbind and
 * every start command, stopSelfIfIdle checks both counters and calls stopSelfResult with the
 * latest start id.
 */
package com.dropbox.sync.android;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

@SuppressLint("Registered")
public class DbxSyncService extends Service {

    static final String TAG = DbxSyncService.class.getName();
    private final CoreLogger logger = CoreLogger.getInstance();

    private final SyncServiceBinder binder = new SyncServiceBinder(this);
    private final Core2Interface core = new Core2Interface(this);
    private int bindCount = 0;
    private int startCount = 0;
    /**
     * Set by any fresh start command and cleared once stopSelfResult succeeds, so a service that
     * was only ever bound is never stopped here.
     */
    private boolean startRequested = false;
    /**
     * Holds the most recent start id; stopSelfResult with it succeeds only if no newer start has
     * arrived, so a start that comes in late is not dropped.
     */
    private int lastStartId = -1;

    @Override
    public void onCreate() {
        super.onCreate();

        logger.logInfo(TAG, "DbxSyncService starting.");

        core.start();

        NetworkMonitor.getInstance().updateNetworkStatus(this);
    }

    @Override
    public void onDestroy() {
        logger.logInfo(TAG, "DbxSyncService stopping.");

        core.stop();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        bindCount++;
        logger.logDebug(TAG, "DbxSyncService.onBind: \t\t\t\t\tbc=" + bindCount + " \tsc=" + startCount);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        bindCount++;
        logger.logDebug(TAG, "DbxSyncService.onRebind: \t\t\t\tbc=" + bindCount + " \tsc=" + startCount);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bindCount--;
        logger.logDebug(TAG, "DbxSyncService.onUnbind: \t\t\t\tbc=" + bindCount + " \tsc=" + startCount);
        if (bindCount < 0) {
            throw logger.logException(TAG, new InternalException("Invalid bind count " + bindCount + " after onUnbind()."));
        }
        stopSelfIfIdle();
        // Returning true makes the system call onRebind instead of onBind when a client binds
        // again, and both paths increment bindCount.
        return true;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        logger.logDebug(TAG, "DbxSyncService.onStartCommand(" + startId + ", no-flags, " + startId + ")");
        handleStartCommand(intent,0,startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.logDebug(TAG, "DbxSyncService.onStartCommand(" + startId + ", " + flags + ", " + startId + ")");
	return handleStartCommand(intent,flags,startId);
    }

    private int handleStartCommand(Intent intent, int flags, int startId) { 
        lastStartId = startId;

        // Only fresh (not redelivered or retried) start commands change the start count.
        if (intent != null && (flags & (START_FLAG_REDELIVERY | START_FLAG_RETRY)) == 0) {
            startRequested = true;
            // Example: extras of +1, +1, then -2 take startCount from 0 to 2 and back to 0, which
            // lets the service stop if nothing is bound; a missing extra adds 0.
            int startCommandCount = intent.getIntExtra("start-count",0);
            startCount += startCommandCount;
            logger.logDebug(TAG, "DbxSyncService.handleStartCommand(" + startId + ", " + startCommandCount + "): \tbc=" + bindCount + " \tsc=" + startCount);
            if (startCount < 0) {
                throw logger.logException(TAG, new InternalException("Invalid start count " + startCount + " after handleStartCommand(" + startCommandCount + ")."));
            }
        }

        stopSelfIfIdle();
        // With START_NOT_STICKY, if the process is killed the system will not restart the service
        // unless start intents are still pending.
        return START_NOT_STICKY;
    }

    private void stopSelfIfIdle() {
        if (startRequested && bindCount == 0 && startCount == 0) {
            boolean stopped = stopSelfResult(lastStartId);
            logger.logDebug(TAG, "DbxSyncService.stopSelfResult(" + lastStartId + ") -> " + stopped);
            if (stopped) {
                 startRequested = false;
            }
        }
    }

    static Intent newIntent(Context context) {
        return new Intent(context, DbxSyncService.class);
    }

    static Intent newStartIntent(Context context, int startCount) {
        Intent startIntent = newIntent(context);
        startIntent.putExtra("start-count",startCount);
        return startIntent;
    }

}

/*
 * Android service whose job while alive is to keep a BatteryReceiver running. It is started
 * through the static start helper, and START_STICKY asks the system to recreate it after it is
 * killed. onCreate sets up dependencies, submits a CREATED lifecycle event and starts the
 * receiver; onStartCommand only logs; onDestroy logs, then stops and releases the receiver.
 * Binding is not supported.
 */
package com.dropbox.sync.android.cameraupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.sync.events.ServiceLifecycleEvent;
import app.sync.events.ServiceStage;

import com.dropbox.sync.android.BatteryReceiver;
import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.LedgerProvider;

public class CarouselKeepAliveService extends Service {
    private static final String TAG = CarouselKeepAliveService.class.getName();

    CoreLogger logger;
    BatteryReceiverFactory batteryReceiverFactory;
    LedgerProvider analytics;
    private BatteryReceiver batteryReceiver;

    /**
     * Called at the start of onCreate, before any of these package-private fields are used.
     */
    void initDependencies() {
        logger = CoreLogger.getInstance();
        batteryReceiverFactory = new BatteryReceiverFactory();
        analytics = LedgerEvent.newEvent();
    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, CarouselKeepAliveService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDependencies();
        new ServiceLifecycleEvent().setStage(ServiceStage.CREATED).submitTo(null, analytics);

        batteryReceiver = batteryReceiverFactory.createBatteryReceiver(this);
        batteryReceiver.start();

        logger.traceMessage(TAG, "Creating camera upload service.");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        new ServiceLifecycleEvent().setStage(ServiceStage.STARTED).submitTo(null, analytics);
        logger.traceMessage(TAG, "Starting camera upload service.");

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        new ServiceLifecycleEvent().setStage(ServiceStage.DESTROYED).submitTo(null, analytics);
        batteryReceiver.stop();
        batteryReceiver.release();
        // Cleared after release so the released receiver is not retained by the service.
        batteryReceiver = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}

/*
 * Keeps one registrar per process and, on its first creation, starts a background thread that
 * registers the device with GCM, retrying until an id arrives. Attempts are spaced by a doubling
 * delay, and each outcome is submitted as an analytics event. The final id is stored in an
 * observable property that callers reach through getRegistrar.
 */
package com.dropbox.carousel.gcm;

import android.content.Context;

import dalnoria.db1150200.analytics.GcmRegisterAttemptEvent;
import dalnoria.db1150200.crashreport.DebugLog;
import dalnoria.db1150200.crashreport.ExceptionReporter;
import dalnoria.db1150200.observable.ObservableProperty;
import dalnoria.db1150200.observable.PropertyWrapper;
import app.util.StringUtils;
import app.util.Preconditions;

import com.dropbox.carousel.auth.AuthHelper;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Register this android device and app with GCM.
 */
public final class GcmRegistrar {
    private static final String TAG = GcmRegistrar.class.toString();

    private static Object LOCK = new Object();
    /**
     * Written under LOCK and read by GcmRegistrationThread, which is started only after this field
     * is set.
     */
    static GcmRegistrar instance = null;

    private final Context context;
    private ObservableProperty registrar = new ObservableProperty();

    private GcmRegistrar(Context context) {
        this.context = context;
    }

    /**
     * Gets the GcmRegistrar singleton.
     */
    public static GcmRegistrar getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // The instance keeps the application context rather than the caller's.
                instance = new GcmRegistrar(context.getApplicationContext());
                GcmRegistrationThread registrationThread = new GcmRegistrationThread(context);
                registrationThread.start();
            }
            return instance;
        }
    }

    /**
     * Register this android device and app with GCM.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    // The GCM sender id.
    private static String getSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }

    final void registerWithGcm() {
        Preconditions.noOpQuiet();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        String[] senderIds = new String[] { getSenderId() };
        String regid = null;

        // The first wait is 2000 ms and doubles after each completed sleep: 2, 4, 8 and so on up
        // to 512 s, then the 900000 ms cap applies from the tenth wait onward. An interrupted
        // sleep leaves the delay undoubled.
        long backOff = 2000L;
        while (regid == null || StringUtils.equals(regid, "SERVICE_NOT_AVAILABLE")) {
            if (regid == null) {
                // wait before each attempt without an id and grow the delay up to the cap
                try {
                    Thread.sleep(backOff);
                    backOff = Math.min(900000L, backOff * 2);
                } catch (InterruptedException e) {
                }
            }


            try {
                // An IOException leaves regid unchanged, so the loop tries again. A
                // SecurityException is reported and ends registration without setting the
                // property.
                regid = gcm.register(senderIds);
                Preconditions.checkFalse(regid.equals("MAIN_THREAD"));
            } catch (IOException ex) {
                DebugLog.logInfo(TAG, "IOException from GCM Server:" + ex.toString());
            } catch (SecurityException se){
                ExceptionReporter.getInstance().reportWarning("GCM SecurityException",se);
                return;
            }


             // Each attempt that reaches this point submits one analytics event, marked as success
             // only for a usable id.
             if(regid  != null && !StringUtils.equals(regid, "SERVICE_NOT_AVAILABLE")) {
                 new GcmRegisterAttemptEvent().setSuccess(true).submit(AuthHelper.getCurrentUserAccount());
                 DebugLog.trace("gcm", "Got GCM registration id " + regid);
             }
            else {
                 new GcmRegisterAttemptEvent().setSuccess(false).submit(AuthHelper.getCurrentUserAccount());
             }

        }
        // Reached only with an id other than "SERVICE_NOT_AVAILABLE", which is then stored in the
        // shared property.
        registrar.setValue(regid);
    }

    public PropertyWrapper getRegistrar() {
        return new PropertyWrapper(registrar);
    }
}

/*
 * Runs the blocking GCM registration loop off the caller's thread, and only when Play Services is
 * available; otherwise no registration is attempted and the registrar's property is never set.
 */
package com.dropbox.carousel.gcm;

import android.content.Context;

import com.dropbox.carousel.PlayServicesChecker;

final class GcmRegistrationThread extends Thread {
    final Context context;

    GcmRegistrationThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (PlayServicesChecker.isPlayServicesAvailable(context.getApplicationContext())) {
            GcmRegistrar.instance.registerWithGcm();
        }
    }
}

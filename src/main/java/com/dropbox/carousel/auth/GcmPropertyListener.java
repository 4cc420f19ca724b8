package com.dropbox.carousel.auth;

import dalnoria.db1150200.crashreport.DebugLog;
import dalnoria.db1150200.observable.PropertyListener;

import com.dropbox.carousel.gcm.GcmRegistrar;

/**
 * Reacts to changes of the GCM registration id by logging the current id and, when one exists,
 * starting a thread to send it to the server. UserSession also calls it once right after
 * registering it.
 */
class GcmPropertyListener implements PropertyListener {
    final UserSession session;

    GcmPropertyListener(UserSession session) {
        this.session = session;
    }

    @Override
    public void onChanged() {
        String gcmRegId = (String) GcmRegistrar.getInstance(session.context).getRegistrar().getValue();
        DebugLog.trace("onPropertyChange", "Property change registering: " + gcmRegId);
        if (gcmRegId != null) {
            new GcmRegistrationThread(this).start();
        }
    }
}

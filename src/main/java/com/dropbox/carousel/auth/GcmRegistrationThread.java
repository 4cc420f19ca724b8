package com.dropbox.carousel.auth;

import com.dropbox.carousel.gcm.GcmRegistrar;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

/**
 * Sends the GCM registration id to the server off the calling thread. It reads the id again when
 * run, so it sends the value current at that moment. AuthException is ignored; other DbxExceptions
 * become unchecked errors.
 */
class GcmRegistrationThread extends Thread {
    final GcmPropertyListener listener;

    GcmRegistrationThread(GcmPropertyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.session.collectionsManager.getClient()
                        .saveGcmRegistration((String) GcmRegistrar.getInstance(listener.session.context)
                                             .getRegistrar()
                                             .getValue());
        } catch (AuthException e) {
            // Ignored
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}

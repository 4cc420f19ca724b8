/*
 * Bound service that hands the system the binder of a DropboxAccountAuthenticator, which it
 * creates once per service instance in onCreate.
 */
package com.dropbox.carousel.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dropbox.android_util.auth.DropboxAccountAuthenticator;

/**
 * Hosts DropboxAccountAuthenticator for the system's "add account" in Settings › Accounts.
 */
public class AccountAuthenticatorService extends Service {
    private DropboxAccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new DropboxAccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate runs before any bind, so the authenticator is already set here.
        return authenticator.getIBinder();
    }
}

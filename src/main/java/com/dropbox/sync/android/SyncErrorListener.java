package com.dropbox.sync.android;

import app.sync.events.WarningType;

/**
 * <p>
 * The way the app gets notifications about possible data trashing bugs in the Sync Engine. </p>
 *
 */
public interface SyncErrorListener {

    // A warning to library users about how they are using the library.
    public void logWarning(String message, String trace, Exception ex);

    // An internal error in the Sync Engine.
    public void logError(String message, String trace, Exception ex);

    //deliver an exception from core to the app
    public void onException(WarningType type, Exception reason);

   }

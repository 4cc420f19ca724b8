/*
 * Failure hook for a ServiceActivityTracker. Each failure is logged as a CacheException, then
 * either thrown or reported and published as an event, chosen by a flag fixed at construction.
 */
package com.dropbox.sync.android;

import android.content.Context;

import app.sync.events.AllStartOrBindAttemptsFailedEvent;
import app.sync.events.WarningType;

class CollectionsErrorHandler extends ServiceActivityTracker {
    private final boolean throwOnError;
    private final DbxAccount callbacks;

    CollectionsErrorHandler(Context context, boolean throwOnError, DbxAccount callbacks) {
        super(context);
        this.throwOnError = throwOnError;
        this.callbacks = callbacks;
    }

    @Override
    protected ActivityState fail(String message, boolean firstFlag, boolean secondFlag) {
        CacheException error = new CacheException(message);
        CoreLogger.getInstance().logErrorWithThrowable(DbxCollectionsManager.TAG, message, (Throwable) error);
        // When throwOnError is set, the exception leaves here and no failure report or event is
        // made.
        if (this.throwOnError) {
            throw error;
        } else {
            // Otherwise the failure is reported, an AllStartOrBindAttemptsFailedEvent goes to the
            // account, and the result state comes from the two flags passed in.
            CoreLogger.reportFailure(WarningType.DBX_SYNC_SERVICE_FAILURE, error);
            (new AllStartOrBindAttemptsFailedEvent()).setMessage(message).submit(this.callbacks);
            return ActivityState.fromFlags(firstFlag, secondFlag);
        }
    }
}

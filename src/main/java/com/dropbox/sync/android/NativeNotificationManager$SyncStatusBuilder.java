/*
 * Builds the sync status object for native code from a doze flag and two pending flags, each
 * pending flag wrapped in a SyncFlag.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

@JniAccessInternal
class NativeNotificationManager$SyncStatusBuilder {
    @JniAccessInternal
    public DbxNotificationSyncStatus createStatus(boolean doze,
                                                  boolean downstreamPending,
                                                  boolean upstreamPending) {
        // Failures are logged and rethrown unchanged, so native code still sees them.
        try {
            return new DbxNotificationSyncStatus(doze,
                                                 new SyncFlag(downstreamPending),
                                                 new SyncFlag(upstreamPending));
        }
        catch (RuntimeException e) {
            // Log the exception before it propagates to native code.
            SyncAssert.logCallbackException(e, NativeNotificationManager.TAG);
            throw e;
        }
        catch (Error e) {
            SyncAssert.logCallbackException(e, NativeNotificationManager.TAG);
            throw e;
        }
    }
}

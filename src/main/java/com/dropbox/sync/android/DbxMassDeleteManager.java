package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Every method here is abstract. DbxMassDeleteManager$CppProxy implements them by passing each
 * call to native code.
 */
@JniGen
public abstract class DbxMassDeleteManager {

    /**
     *  Registers a listener that is called each time there is a change to the
     *  internal state of mass delete.
     */
    public abstract void registerListener(DbxMassDeleteListener listener) throws DbxException;

    /**
     *  Unregisters a listener.
     */
    public abstract void unregisterListener(DbxMassDeleteListener listener) throws DbxException;

    /**
     *  Requests mass delete to find candidates.
     */
    public abstract void findCandidates() throws DbxException;

    /**
     *  Checks again whether the needed permissions are granted.
     */
    public abstract void recheckPermissions() throws DbxException;

    /**
     *  Starts deleting photos.
     */
    public abstract void startDeletion() throws DbxException;

    /**
     * The returned DbxMassDeleteState has only final fields, so a later state change needs a fresh
     * call.
     */
    public abstract DbxMassDeleteState getMassDeleteState() throws DbxException;
    public abstract void resetState() throws DbxException;

    public abstract DbxMassDeleteNotificationInfo getMassDeleteNotificationToShow() throws DbxException;
    /**
     * The proxy passes this value to native code unchanged.
     */
    public abstract void markMassDeleteNotificationShown(long minReclaimableBytes);

    public abstract boolean getShouldFilterByMinDaysOld();
    public abstract void setShouldFilterByMinDaysOld(boolean shouldFilterByMinDaysOld);

    public abstract boolean getShouldRequireLowSpace();
    public abstract void setShouldRequireLowSpace(boolean shouldRequireLowSpace);

    public abstract boolean getShouldWaitForFullBackfill();
    public abstract void setShouldWaitForFullBackfill(boolean shouldWaitForFullBackfill);

    public abstract boolean getShouldRequireMinReclaimableSpace();
    public abstract void setShouldRequireMinReclaimableSpace(boolean shouldRequireMinReclaimableSpace);
}

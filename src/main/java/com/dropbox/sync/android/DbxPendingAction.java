package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * An action that needs to be either committed or undone.
 */
@JniGen
public abstract class DbxPendingAction {
    /**
     * Holds no state of its own. Subclasses, such as the native-backed proxy, keep whatever the
     * action needs.
     */
    public DbxPendingAction() {}

    /**
     * Check whether the action still needs to be committed.
     *
     * @return true if the action needs a commit
     */
    public abstract boolean needsCommit() throws DbxException;

    /**
     * Commit the pending action.
     */
    public abstract void commit() throws DbxException;

    /**
     * Check whether the action may be reverted.
     *
     * @return true if the action may be undone
     */
    public abstract boolean canUndo() throws DbxException;

    /**
     * Undo the action.
     */
    public abstract void undo() throws DbxException;
}

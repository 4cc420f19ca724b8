/*
 * Abstract API for file activity, with static native factories that build an instance for an
 * account, for an account plus a database name, or for an environment.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.Date;

@JniGen
public abstract class FileActivityManager {
    /**
     * Native static factories have no Java body, so the returned object, including its concrete
     * class, comes from native code.
     */
    public static native FileActivityManager createForAccount(AccountRef account);
    public static native FileActivityManager createForAccountWithDb(
            AccountRef account, String dbName);
    public static native FileActivityManager createForEnv(EnvRef env);

    public abstract void shutdownSync();
    public abstract boolean hasAccount();
    public abstract FileActivityRef getFileActivityRefForPath(String path);
    public abstract FileActivityRef getFileActivityRefForShmodel(
            String dbId, String shmodelId, String path);
    public abstract void insertPendingComment(String fileId, Date date,
            CommentStatus status, String comment, String commentId);
}

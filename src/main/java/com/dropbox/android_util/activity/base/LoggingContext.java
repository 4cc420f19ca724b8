/*
 * Supplies an instance id and sync account for logged events, and also receives activity results.
 */
package com.dropbox.android_util.activity.base;

import com.dropbox.sync.android.DbxAccount;

public interface LoggingContext extends ActivityResultListener {
    
    public String getInstanceId();
    public DbxAccount getSyncContext();

}

/*
 * Builds a CameraUploadScheduler through its protected constructor, which asserts a non-null
 * collections manager and an application context.
 */
package com.dropbox.sync.android;

import android.content.Context;

public class SchedulerFactory {
    public CameraUploadScheduler createManager(Context context, DbxCollectionsManager collectionsManager, CoreLogger coreLogger) {
        return new CameraUploadScheduler(context, collectionsManager, coreLogger);
    }
}

/*
 * Abstract hooks for turning a timestamp into text by DbxDateStringType and for reporting the
 * current locale.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxLocalizationCallbacks
{
    public abstract String localizeTimestamp(DbxDateStringType pType, long pTimestamp);

    public abstract String getCurrentLocale();
}

/*
 * Abstract test a subclass implements, judging a DbxEventInfo at a given index.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxEventConstraint {
    public abstract boolean isValidEvent(DbxEventInfo dbxEventInfo, int index);
}

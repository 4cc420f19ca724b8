/*
 * Abstract callback whose one method subclasses override to learn that mass-delete state changed.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxMassDeleteListener {
    public abstract void onStateChanged();
}

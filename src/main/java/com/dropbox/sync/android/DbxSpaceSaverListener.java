/*
 * Abstract callback whose single method carries no data, only signalling.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public abstract class DbxSpaceSaverListener {

    public abstract void onStateChanged();

}

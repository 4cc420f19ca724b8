/*
 * Callback type whose single method, facesChanged, receives an account id.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FacesObserver {
    public abstract void facesChanged(long accountId);
}

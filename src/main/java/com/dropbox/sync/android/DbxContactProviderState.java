/*
 * Three states, PENDING, SENT and AVAILABLE, for a contact provider.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxContactProviderState {
    PENDING,
    SENT,
    AVAILABLE
}

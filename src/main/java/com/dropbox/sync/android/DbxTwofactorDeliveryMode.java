/*
 * Two delivery modes, the type of DbxTwofactorInfo's delivery mode.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen()
public enum DbxTwofactorDeliveryMode
{
    SMS,
    OFFLINE,
}

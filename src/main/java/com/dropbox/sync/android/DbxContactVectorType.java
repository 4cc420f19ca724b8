/*
 * Three vector types, ACCOUNT_ID, EMAIL and SMS, used as DbxClaimShareTokenResult's recipient
 * contact type.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxContactVectorType {
    ACCOUNT_ID,
    EMAIL,
    SMS
}

/*
 * Possible outcomes of a share-token claim, reported in DbxClaimShareTokenResult.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxClaimShareTokenStatus {
    INVALID,
    CLAIMED_BY_DIFFERENT_USER,
    CONTACT_VECTOR_MISMATCH,
    CLAIMED
}

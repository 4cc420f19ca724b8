/*
 * Kinds of contact; INVALID comes last, so its ordinal 5 follows the five other kinds.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxContactType {
    DROPBOX_ACCOUNT,
    EMAIL_ADDRESS,
    PHONE_NUMBER,
    FACEBOOK_ID,
    GROUP_MEMBER_IDS,
    INVALID
}

/*
 * Outcomes of checking for a usable linked account.
 */
package com.dropbox.android_util.auth;

public enum AccountCheckResult
{
    NEED_UPDATE_CORE_APP,
    NEED_TO_UPGRADE_THIS_APP,
    NO_ACCOUNT,
    VALID_ACCOUNT,
    SIGNATURE_MISMATCH;

    private AccountCheckResult()
    {
    }
}

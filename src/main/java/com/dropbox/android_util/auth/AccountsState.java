/*
 * How many shared accounts exist, their roles, and whether they are paired.
 */
package com.dropbox.android_util.auth;

public enum AccountsState
{
    NO_ACCOUNT,
    CORP_AND_PERSONAL,
    ROLE_UNKNOWN,
    CORP_ONLY_UNPAIRED,
    CORP_ONLY_PAIRED,
    PERSONAL_ONLY_UNPAIRED,
    PERSONAL_ONLY_PAIRED;

    private AccountsState()
    {
    }
}

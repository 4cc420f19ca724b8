package com.dropbox.android_util.auth;

/**
 * Represents the type of an account.
 */
public enum AccountType {
    /**
     * SharedAccountInfo requires a sibling's role to differ from the account's own type.
     */
    DFB,


    PERSONAL;
}

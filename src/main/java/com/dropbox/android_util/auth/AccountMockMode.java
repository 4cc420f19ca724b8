package com.dropbox.android_util.auth;

/**
 * Options to enable a mock account flow for development purposes.
 */
public enum AccountMockMode {

    /**
     * No mock is used; the real system accounts are used.
     */
    REAL,

    /**
     * Every value except REAL replaces the system accounts with a mock setup.
     */
    MOCK_CORP_PAIRED_ONLY,

    MOCK_CORP_PAIRED_UNLINKED_ONLY,

    MOCK_PERSONAL_PAIRED_ONLY,

    MOCK_TWO_ACCOUNTS_PAIRED,

    MOCK_TWO_ACCOUNTS_PAIRED_INVALID,

    MOCK_PERSONAL_UNPAIRED_ONLY,
}

/*
 * Result codes for login, resume and two-factor flows, plus helpers that judge success and turn
 * sync-library exceptions into a status.
 */
package com.dropbox.android_util.auth;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.NetworkException;
import com.dropbox.sync.android.ConnectionException;
import com.dropbox.sync.android.SyncTimeoutException;
import com.dropbox.sync.android.SslException;
import com.dropbox.sync.android.AuthException;

public enum AuthStatus
{
    SUCCESS,
    USER_ALREADY_ADDED,
    NEEDS_2FA,
    RESEND_2FA_SUCCESS,
    CLEAR_LOGIN_STATE,
    NEEDS_PINCODE,
    CONTINUE_AS_DFB_PAIRED,
    CONTINUE_AS_DFB_UNPAIRED,
    ERROR_SECURITY_EXCEPTION,
    ERROR_SERVER_BAD_TOKENS,
    ERROR_SERVER_OTHER,
    ERROR_NETWORK,
    ERROR_SHARED_ACCOUNT_CREATION,
    ERROR_ACCT_MANAGER;

    private AuthStatus()
    {
    }

    /**
     * Both a new link and an already-linked user count as success.
     */
    public boolean isSuccessful()
    {
        boolean successful;
        if (this != SUCCESS && this != USER_ALREADY_ADDED)
        {
            successful = false;
        } else
        {
            successful = true;
        }
        return successful;
    }

    private static boolean isNetworkError(DbxException dbxException)
    {
        return dbxException instanceof NetworkException || dbxException instanceof ConnectionException || dbxException instanceof SyncTimeoutException || dbxException instanceof SslException;
    }

    /**
     * Network-type errors are checked before AuthException, so ERROR_NETWORK wins if both could
     * apply. Anything else, including a null exception, gives ERROR_SERVER_OTHER.
     */
    public static AuthStatus fromError(DbxException dbxException)
    {
        if(isNetworkError(dbxException))
        {
            return ERROR_NETWORK;
        }
        else if (dbxException instanceof AuthException)
        {
            return ERROR_SERVER_BAD_TOKENS;
        }
        else
        {
            return ERROR_SERVER_OTHER;
        }
    }
}

package com.dropbox.sync.android;

/**
 * Callback that AccountListenerNotifier calls on the main thread with an account whose link state
 * the manager changed.
 */
public interface AccountListener
{
    void onAccountRemoved( DbxAccount dbxaccount );
}

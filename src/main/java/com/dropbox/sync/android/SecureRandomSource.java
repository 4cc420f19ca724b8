package com.dropbox.sync.android;

import java.security.SecureRandom;

/**
 * Supplies a SecureRandom from SecureRandomFactory through the interface's a method;
 * AccountManager2 passes an instance to AuthActivity.a during startup.
 */
class SecureRandomSource implements com.dropbox.client2.android.c
{
    final AccountManager2 accountManager;


    SecureRandomSource( AccountManager2 accountManager )
    {
        this.accountManager = accountManager;
    }


    @Override
    public SecureRandom a()
    {
        return SecureRandomFactory.createSecureRandom();
    }
}

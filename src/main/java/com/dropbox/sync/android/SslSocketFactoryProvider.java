package com.dropbox.sync.android;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the TLS socket factory the app's HTTP clients connect with: a TLS context over the
 * platform's trusted certificates.
 */
public final class SslSocketFactoryProvider {
    private SslSocketFactoryProvider() {
    }

    public static SSLSocketFactory create() throws SSLException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new SSLException(e);
        }
    }
}

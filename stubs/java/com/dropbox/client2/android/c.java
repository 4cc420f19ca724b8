package com.dropbox.client2.android;

import java.security.SecureRandom;

/**
 * Stand-in for the sign-in SDK's source of SecureRandom instances (the maker's SDK is not
 * available). AuthActivity.a(c) installs one; the sync layer's SecureRandomSource implements it.
 */
public interface c {
    SecureRandom a();
}

/*
 * Registers PrngSpi under the SecureRandom name SHA1PRNG, so a lookup of that name through this
 * provider reaches the urandom reader.
 */
package com.dropbox.sync.android;

import java.security.Provider;

/**
 * Names the /dev/urandom-backed SecureRandom (PrngSpi).
 */
class PrngProvider extends Provider {
    public static final long serialVersionUID = 1L;

    PrngProvider() {
        super("LinuxPRNG", 1.0, "SHA1PRNG backed by /dev/urandom");
        put("SecureRandom.SHA1PRNG", PrngSpi.class.getName());
    }
}

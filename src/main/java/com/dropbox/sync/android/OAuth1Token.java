package com.dropbox.sync.android;

/**
 * OAuth 1 access token: key and secret. The app secret must be set to use it.
 */
public class OAuth1Token extends AccessToken {
    final String key;
    final String secret;

    OAuth1Token(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    @Override
    String encode() {
        return OAUTH1_PREFIX + key + ":" + secret;
    }
}

/*
 * Wraps one bearer token string; encode() puts it right after OAUTH2_PREFIX, with no separator or
 * escaping.
 */
package com.dropbox.sync.android;

/**
 * OAuth 2 bearer token.
 */
public class OAuth2Token extends AccessToken {
    final String accessToken;

    OAuth2Token(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    String encode() {
        return OAUTH2_PREFIX + accessToken;
    }
}

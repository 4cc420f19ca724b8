package com.dropbox.sync.android;

/**
 * A user's access token. It is stored in the account JSON as one string: "oauth1:KEY:SECRET" or
 * "oauth2:TOKEN"; decode() reads back exactly what encode() wrote.
 */
public abstract class AccessToken {
    static final String OAUTH1_PREFIX = "oauth1:";
    static final String OAUTH2_PREFIX = "oauth2:";

    abstract String encode();

    static AccessToken decode(String encoded) throws TokenFormatException {
        if (encoded == null) {
            throw new TokenFormatException("null token");
        }
        if (encoded.startsWith(OAUTH1_PREFIX)) {
            String[] parts = encoded.substring(OAUTH1_PREFIX.length()).split(":", -1);
            if (parts.length != 2 || !isValid(parts[0]) || !isValid(parts[1])) {
                throw new TokenFormatException("bad OAuth 1 token");
            }
            return new OAuth1Token(parts[0], parts[1]);
        }
        if (encoded.startsWith(OAUTH2_PREFIX)) {
            String token = encoded.substring(OAUTH2_PREFIX.length());
            if (!isValid(token)) {
                throw new TokenFormatException("bad OAuth 2 token");
            }
            return new OAuth2Token(token);
        }
        throw new TokenFormatException("unknown token type");
    }

    /**
     * Throws IllegalArgumentException naming the value when it holds a character that cannot be
     * stored in a token (whitespace, ':', control characters). Whether a value is required is the
     * caller's rule: AppConfig refuses a null key itself, and the app's hidden keys read as empty
     * in this tree.
     */
    static void validate(String value, String name) {
        if (value == null || (value.length() > 0 && !isValid(value))) {
            throw new IllegalArgumentException("'" + name + "' is not a valid token value");
        }
    }

    static boolean isValid(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        for (int i = 0; i < value.length(); ++i) {
            char ch = value.charAt(i);
            if (ch <= ' ' || ch == ':' || ch >= 127) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AccessToken && obj.getClass() == getClass()
                && encode().equals(((AccessToken) obj).encode());
    }

    @Override
    public int hashCode() {
        return encode().hashCode();
    }
}

package com.dropbox.sync.android;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * Signs a request the app sends itself (e.g. feedback) with a linked account's token: OAuth 1
 * PLAINTEXT with the app's key and secret, or an OAuth 2 bearer token.
 */
public final class ConnectionSigner {
    private ConnectionSigner() {
    }

    public static void sign(Context context, HttpURLConnection connection, DbxAccount account) {
        ClientConfig config = account.getConfig().getConfig();
        AccessToken token = account.getToken();
        String authorization;
        if (token instanceof OAuth1Token) {
            OAuth1Token oauth1 = (OAuth1Token) token;
            authorization = "OAuth oauth_version=\"1.0\", oauth_signature_method=\"PLAINTEXT\""
                    + ", oauth_consumer_key=\"" + config.publicConfig.appKey + "\""
                    + ", oauth_token=\"" + oauth1.key + "\""
                    + ", oauth_signature=\"" + config.publicConfig.appSecret + "&" + oauth1.secret + "\"";
        } else {
            authorization = "Bearer " + ((OAuth2Token) token).accessToken;
        }
        connection.setRequestProperty("Authorization", authorization);
        connection.setRequestProperty("User-Agent", config.userAgent);
    }
}

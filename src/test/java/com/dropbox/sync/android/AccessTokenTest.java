package com.dropbox.sync.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The stored form of a user's token, which DbxAccount's JSON keeps under "userToken". */
public class AccessTokenTest {
    @Test
    public void decodeReadsBackWhatEncodeWrote() throws Exception {
        AccessToken oauth1 = AccessToken.decode(new OAuth1Token("key1", "secret1").encode());
        assertTrue(oauth1 instanceof OAuth1Token);
        assertEquals("key1", ((OAuth1Token) oauth1).key);
        assertEquals("secret1", ((OAuth1Token) oauth1).secret);
        assertEquals(new OAuth1Token("key1", "secret1"), oauth1);

        AccessToken oauth2 = AccessToken.decode(new OAuth2Token("bearer-1").encode());
        assertEquals("bearer-1", ((OAuth2Token) oauth2).accessToken);
        assertFalse(oauth2.equals(new OAuth1Token("bearer-1", "x")));
    }

    @Test
    public void malformedTokensAreRejected() {
        for (String bad : new String[] {null, "", "oauth1:onlykey", "oauth1:a:b:c", "oauth2:", "oauth3:x"}) {
            try {
                AccessToken.decode(bad);
                fail("accepted " + bad);
            } catch (TokenFormatException expected) {
            }
        }
        try {
            AccessToken.validate("has space", "appKey");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}

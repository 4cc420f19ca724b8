/*
 * Feeds link strings to InterceptedLinkUtils.parseInterceptedLink and checks the screen type and
 * token or ids it extracts, or null for a link it does not accept. Several links carry their real
 * path in an r query parameter behind a short prefix path. The same room token is read from the
 * custom scheme, from the web path and from that redirect form.
 */
package com.dropbox.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.dropbox.carousel.receiving.InterceptedLinkUtils;
import com.dropbox.carousel.receiving.InterceptedLinkUtils$InterceptedLinkInfo;
import com.dropbox.carousel.receiving.ReceivingScreen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The links the dispatcher hands on, parsed by InterceptedLinkUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkParsingTest {
    /**
     * Parses with Android's Uri, which Robolectric makes work on the JVM.
     */
    private static InterceptedLinkUtils$InterceptedLinkInfo parse(String link) {
        return InterceptedLinkUtils.parseInterceptedLink(Uri.parse(link));
    }

    @Test
    public void roomInvitesInEachFormGiveTheRoomToken() {
        // Each link is passed as the assertion message, so a failure names the form that failed.
        for (String link : new String[] {
                "carousel://room_invite/tok1",
                "https://www.dropbox.com/photos/conversation_invite/tok1",
                "https://carousel.dropbox.com/l/abc/room_invite?r=/photos/conversation_invite/tok1"}) {
            InterceptedLinkUtils$InterceptedLinkInfo info = parse(link);
            assertEquals(link, ReceivingScreen.ROOM_INVITE, info.getType());
            assertEquals(link, "tok1", info.getRoomToken());
        }
    }

    @Test
    public void weeklyHighlightsCarryThePhotoIdsAndNeedValidJson() {
        // The r value is URI-encoded because it holds quotes and brackets; its third segment is a
        // JSON array of photo ids.
        InterceptedLinkUtils$InterceptedLinkInfo info = parse("https://dropbox.com/l/p/weekly_highlights"
                + "?r=" + Uri.encode("/carousel_weekly_highlights/h1/[\"a\",\"b\"]/x"));
        assertEquals(ReceivingScreen.WEEKLY_HIGHLIGHTS, info.getType());
        assertEquals(Arrays.asList("a", "b"), info.getHighlightPhotoIds());

        // An unterminated JSON array makes the whole link parse to null, not to an info with no
        // ids.
        assertNull(parse("https://dropbox.com/l/p/weekly_highlights"
                + "?r=" + Uri.encode("/carousel_weekly_highlights/h1/[\"a\"/x")));
    }

    @Test
    public void flashbackLinksOpenFeaturedPhotosWithOrWithoutAnId() {
        InterceptedLinkUtils$InterceptedLinkInfo withId =
                parse("https://www.dropbox.com/l/p/flashback?r=/flashback/f9");
        assertEquals(ReceivingScreen.FEATURED_PHOTOS, withId.getType());
        assertEquals("f9", withId.getFeaturedPhotosId());
        // A flashback path without an id still parses, with a null id, but an extra segment makes
        // it null.
        assertNull(parse("https://www.dropbox.com/l/p/flashback?r=/flashback").getFeaturedPhotosId());
        assertNull(parse("https://www.dropbox.com/l/p/flashback?r=/flashback/a/b"));
    }

    @Test
    public void sharedSpaceInviteNeedsItsLinkToken() {
        InterceptedLinkUtils$InterceptedLinkInfo info =
                parse("https://www.dropbox.com/photos/join_room_or_open_play_store?link_token=s1");
        assertEquals(ReceivingScreen.SHARED_SPACE_INVITE, info.getType());
        assertEquals("s1", info.getSharedSpaceToken());
        // Without link_token the link is not recognised.
        assertNull(parse("https://www.dropbox.com/photos/join_room_or_open_play_store"));
    }

    @Test
    public void otherLinksAreNotRecognized() {
        // Refused in turn: plain http, another host, an unknown path and a custom-scheme invite
        // with an extra segment.
        assertNull(parse("http://www.dropbox.com/photos/conversation_invite/tok1"));
        assertNull(parse("https://example.com/photos/conversation_invite/tok1"));
        assertNull(parse("https://www.dropbox.com/photos/other/tok1"));
        assertNull(parse("carousel://room_invite/a/b"));
    }
}

/*
 * Checks that LinkSanitizer.sanitize swaps the token segment of each known link form for a fixed
 * placeholder, drops the query, keeps any segment after the token, and returns null for null.
 */
package app.carousel.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Deep links are logged without their invite tokens or query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LinkSanitizerTest {
    @Test
    public void tokensAndQueryAreRemovedFromLoggedLinks() {
        assertEquals("carousel://room_invite/<REMOVED_TOKEN>",
                LinkSanitizer.sanitize(Uri.parse("carousel://room_invite/Ab12cd?ref=mail")));
        assertEquals("https://db.tt/c/<REMOVED_TOKEN>",
                LinkSanitizer.sanitize(Uri.parse("https://db.tt/c/XyZ09")));
        // Only the segment after the known prefix is replaced; the trailing path segment survives.
        assertEquals("https://www.dropbox.com/l/<REMOVED_TOKEN>/weekly_highlights",
                LinkSanitizer.sanitize(Uri.parse("https://www.dropbox.com/l/AAbb12/weekly_highlights?x=1")));
        assertNull(LinkSanitizer.sanitize(null));
    }
}

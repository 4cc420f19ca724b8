/*
 * Checks provider suggestions for typed email addresses. A domain a small edit away from a known
 * provider's domain yields the corrected address, or the corrected domain from
 * EmailProviderParser. An exact match, an unrelated or other provider's domain, a non-address and
 * an empty string all yield null.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.carousel.interaction.EmailProviderParser;

import org.junit.Test;

/** The email fields suggest a known provider for a mistyped domain. */
public class EmailAddressesTest {
    @Test
    public void mistypedProviderIsCorrectedWithinTwoEdits() {
        assertEquals("bob@gmail.com", EmailAddresses.parseEmail("bob@gmial.com").address);
        assertEquals("bob@hotmail.com", EmailAddresses.parseEmail("bob@hotmal.com").address);
        // EmailProviderParser reports only the corrected domain, where EmailAddresses gives the
        // whole address.
        assertEquals("gmail.com", EmailProviderParser.parse("bob@gmaill.com").domain);
    }

    @Test
    public void exactFarOrOtherProvidersGetNoSuggestion() {
        assertNull(EmailAddresses.parseEmail("bob@gmail.com"));
        assertNull(EmailAddresses.parseEmail("bob@example.org"));
        assertNull(EmailAddresses.parseEmail("bob@ymail.com"));
        assertNull(EmailAddresses.parseEmail("not an address"));
        assertNull(EmailProviderParser.parse("bob@yahoo.co.uk"));
        assertNull(EmailProviderParser.parse(""));
    }
}

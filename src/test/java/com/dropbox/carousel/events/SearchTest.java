/*
 * Turns a server variant on before building the phone, then places one photo at
 * TimelinePhone.TAKEN and one 90 days earlier. It checks that searching a month's name leaves only
 * that month's photo. Typing a partial name then lists matching month suggestions, and tapping one
 * runs it as the search.
 */
package com.dropbox.carousel.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** Timeline search (its flag sent on): a month's name keeps that month's photos. */
@RunWith(PhoneRunner.class)
public class SearchTest {
    @Test
    public void monthNameFindsItsPhotos() throws Exception {
        nativecore.Core.variants.put("mobile-carousel-hattori", "on");
        // The 90-day gap puts the two photos in different months, March and June, as the checks
        // below expect.
        Phone phone = TimelinePhone.signedInWith(TimelinePhone.TAKEN, TimelinePhone.TAKEN - 90L * 24 * 3600 * 1000);
        assertEquals(2, TimelinePhone.shown(phone).size());

        phone.search("march");
        assertEquals(1, TimelinePhone.shown(phone).size());
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.get(0).contains("March"));
        assertTrue(texts.toString(), texts.stream().noneMatch(text -> text.contains("June")));

        // Typing shows the suggestions for the text; a tapped suggestion becomes the search.
        phone.views(android.widget.SearchView.class).get(0).setQuery("jun", false);
        // The false argument only types the query without submitting it, and settle lets the
        // suggestions load.
        phone.settle();
        texts = phone.texts();
        // Only the month matching the typed text may be suggested.
        assertTrue(texts.toString(), texts.contains("June 2024") && !texts.contains("March 2024"));
        phone.tapRow("June 2024");
        assertEquals(1, TimelinePhone.shown(phone).size());
        assertTrue(phone.texts().toString(), phone.texts().stream().noneMatch(text -> text.contains("March")));
    }
}

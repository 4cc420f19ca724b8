/*
 * Builds recipient fields from plain text and checks how typed text turns into chips, using
 * getTextAfterChips, hasInvalidText and getAllChips. field() sets the text and puts the cursor at
 * its end. chips() lists every chip by its entry's d() value in order, so a whole chip list is
 * compared as one space-joined string.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.ex.chips.RecipientEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recipients field splits its text into chips and the address being typed after them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactEditTextViewTest {

    private static ContactEditTextView field(String typed) {
        ContactEditTextView field = new ContactEditTextView(RuntimeEnvironment.getApplication(), null);
        field.setText(typed);
        field.setSelection(typed.length());
        return field;
    }

    private static String chips(ContactEditTextView field) {
        StringBuilder out = new StringBuilder();
        for (Object chip : field.getAllChips()) {
            out.append(((dalnoria.db1150200.chips.ChipSpan) chip).getRecipientEntry().d()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void theTokenAfterTheChipsBecomesAChip() {
        // Neither address here is a chip: only the token after the last comma is read as what is
        // being typed, and a partial address like "bo" is reported as invalid.
        ContactEditTextView field = field("ann@example.com, bo");
        assertEquals("bo", field.getTextAfterChips().toString());
        assertTrue(field.hasInvalidText());

        // The generated entry replaces just the typed token, while the earlier address stays plain
        // text. A comma and a space are added after the new chip, leaving nothing after the chips.
        field.replaceTokenWithChip(RecipientEntry.generated("bob@example.com", true));
        assertEquals("bob@example.com", chips(field));
        assertEquals("ann@example.com, bob@example.com, ", field.getText().toString());
        assertEquals("", field.getTextAfterChips().toString());
        assertFalse(field.hasInvalidText());

        // The cursor is moved to the end again before reading, as field() does. A complete address
        // after the chips counts as valid.
        field.getText().append("cy@example.com");
        field.setSelection(field.getText().length());
        assertEquals("cy@example.com", field.getTextAfterChips().toString());
        assertFalse(field.hasInvalidText());
    }

    @Test
    public void removingTheLastChipsKeepsTheFirstOnes() {
        ContactEditTextView field = field("");
        for (String who : new String[] {"a@example.com", "b@example.com", "c@example.com"}) {
            field.replaceTokenWithChip(RecipientEntry.generated(who, true));
            field.setSelection(field.getText().length());
        }
        assertEquals("a@example.com b@example.com c@example.com", chips(field));
        // With three chips, an argument of 1 leaves only the first. With one chip left, an
        // argument of 3 removes nothing.
        field.removeLastChips(1);
        assertEquals("a@example.com", chips(field));
        field.removeLastChips(3);
        assertEquals("a@example.com", chips(field));
    }
}

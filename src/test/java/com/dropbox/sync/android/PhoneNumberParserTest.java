/*
 * Checks what the phone number parser returns: a status, a validity flag, the number as country
 * code, a space and national digits, and the raw input unchanged. It covers a valid national
 * number with a region, an Arabic default locale, each failure status and empty input. It also
 * covers a batch with a bad entry, which is logged to the error listener as an error before the
 * exception reaches the caller.
 */
package com.dropbox.sync.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

/** The phone numbers the core gets back when a recipient is typed as a number. */
public class PhoneNumberParserTest {
    private final PhoneNumberParser parser = new PhoneNumberParser();

    @Test
    public void aPossibleNumberComesBackAsCountryCodeSpaceNumber() {
        DbxPhoneNumber number = parser.parse("020 7123 4567", "GB");
        assertEquals(DbxPhoneNumberParseStatus.OK, number.getStatus());
        assertTrue(number.getIsValidNumber());
        // The GB national form 020 7123 4567 loses its leading 0 and its spaces, and gains +44 and
        // one space.
        assertEquals("+44 2071234567", number.getE164Number());
        assertEquals("020 7123 4567", number.getRawInput());
    }

    @Test
    public void theCountryCodeKeepsAsciiDigitsInAnArabicLocale() {
        // The expected string has ASCII digits even under this locale; the finally puts the old
        // default back so other tests are unaffected.
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            assertEquals("+44 2071234567", parser.parse("020 7123 4567", "GB").getE164Number());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void failuresSayWhatWasWrong() {
        // ZZ is not a region, +999 is not a country code and "call me" has no digits, and each
        // case gets its own status.
        assertEquals(DbxPhoneNumberParseStatus.MISSING_OR_INVALID_DEFAULT, parser.parse("2071234567", "ZZ").getStatus());
        assertEquals(DbxPhoneNumberParseStatus.INVALID_COUNTRY_CODE, parser.parse("+999 2071234567", "GB").getStatus());
        assertEquals(DbxPhoneNumberParseStatus.NOT_A_NUMBER, parser.parse("call me", "US").getStatus());
        // Empty input is not a failure: the status is OK, but the number is invalid and its E.164
        // form is empty.
        DbxPhoneNumber empty = parser.parse("", "US");
        assertEquals(DbxPhoneNumberParseStatus.OK, empty.getStatus());
        assertFalse(empty.getIsValidNumber());
        assertEquals("", empty.getE164Number());
    }

    @Test
    public void aFailedBatchReachesTheListenerAsAnError() {
        final StringBuilder reported = new StringBuilder();
        // The listener records only which log method fired, so the assertion can tell an error
        // from a warning and from a repeated call.
        CoreLogger.setListener(new SyncErrorListener() {
            public void logWarning(String message, String trace, Exception ex) { reported.append("warning"); }
            public void logError(String message, String trace, Exception ex) { reported.append("error"); }
            public void onException(app.sync.events.WarningType type, Exception reason) { }
        });
        try {
            // An Integer in the batch makes it fail with ClassCastException; the exception still
            // reaches the caller after exactly one error is logged.
            parser.batchParse(new ArrayList<Object>(Arrays.asList(42)), "US");
            fail();
        } catch (ClassCastException expected) {
            assertEquals("error", reported.toString());
        } finally {
            // Clearing the listener keeps it from catching logs from later tests.
            CoreLogger.setListener(null);
        }
    }
}

/*
 * Checks that CarouselLocalizationCallbacks, built over the app resources in a US English
 * configuration, writes timestamps with a time in them correctly. The time part must match the
 * platform's US short time format, and the weekday form must start with the US short weekday name.
 */
package com.dropbox.carousel;

import static org.junit.Assert.assertTrue;

import com.dropbox.sync.android.DbxDateStringType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dates the core asks the app to write, in the app's formats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "en-rUS")
public class LocalizationCallbacksTest {
    private final CarouselLocalizationCallbacks callbacks =
            new CarouselLocalizationCallbacks(RuntimeEnvironment.getApplication().getResources());

    @Test
    public void timesInsideDatePatternsAreKeptAsWritten() {
        // A fixed instant; the expected strings are formatted in the JVM's default time zone.
        long when = 1420912500000L;
        String time = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US).format(new Date(when));
        for (DbxDateStringType type : new DbxDateStringType[] {
                DbxDateStringType.SHORT_WEEKDAY_HOUR, DbxDateStringType.DATE_HOUR}) {
            String text = callbacks.localizeTimestamp(type, when);
            // Only the end is compared, so the date part before the time may take any form.
            assertTrue(type + ": " + text, text.endsWith(time));
        }
        String weekday = new SimpleDateFormat("EEE", Locale.US).format(new Date(when));
        assertTrue(callbacks.localizeTimestamp(DbxDateStringType.SHORT_WEEKDAY_HOUR, when)
                .startsWith(weekday));
    }
}

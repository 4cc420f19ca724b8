/*
 * Pins TimeFormatter's output. formatDuration rounds milliseconds to whole seconds, with an exact
 * half rounding down (500 gives 0, 61500 gives 61, 61501 gives 62). It prints padded minutes and
 * seconds and adds an unpadded hour field only from one hour up. getShortMonthName takes a
 * zero-based month and returns null outside 0 to 11.
 */
package app.carousel.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

/** Video durations and month labels. */
public class TimeFormatterTest {
    @Test
    public void durationRoundsToTheSecondAndShowsHoursOnlyWhenThereAreSome() {
        assertEquals("00:00", TimeFormatter.formatDuration(500));
        assertEquals("01:01", TimeFormatter.formatDuration(61500));
        assertEquals("01:02", TimeFormatter.formatDuration(61501));
        assertEquals("59:59", TimeFormatter.formatDuration(3599000));
        assertEquals("1:02:05", TimeFormatter.formatDuration(3725000));
    }

    @Test
    public void shortMonthNameIsZeroBasedAndNullOutsideTheYear() {
        assertEquals("Jan", TimeFormatter.getShortMonthName(Locale.US, 0));
        assertEquals("Dec", TimeFormatter.getShortMonthName(Locale.US, 11));
        assertNull(TimeFormatter.getShortMonthName(Locale.US, -1));
    }
}

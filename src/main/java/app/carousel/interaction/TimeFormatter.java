/*
 * Formats month names and durations; formatDuration reuses one static StringBuilder and Formatter,
 * created on the first call with the default locale in effect at that time.
 */
package app.carousel.interaction;

import java.text.DateFormatSymbols;
import java.util.Formatter;
import java.util.Locale;

public final class TimeFormatter {
    private static StringBuilder builder;
    private static Formatter formatter;

    public static String getShortMonthName(Locale locale, int month) {
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        String[] monthsShort = symbols.getShortMonths();
        // month is a zero-based index into the locale's short month names; out-of-range values
        // return null.
        if (month < 0 || month >= monthsShort.length) {
            return null;
        }
        return monthsShort[month];
    }
    /**
     * Formatter for general durations given in milliseconds.
     */
    public static String formatDuration(int ms) {
        if (builder == null || formatter == null) {
            builder = new StringBuilder();
            final Locale l = Locale.getDefault();
            formatter = new Formatter(builder, l);
        }
        int totalSeconds = ms / 1000;
        // Rounds to the nearest second, and exactly 500 ms rounds down: 61501 ms gives 62 s and
        // "01:02", while 3600500 ms gives 3600 s and "1:00:00".
        if (ms % 1000 > 500) {
            ++totalSeconds;
        }
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Clearing the shared builder keeps the previous result out of this one.
        builder.setLength(0);
        return (hours > 0) ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).
                toString() : formatter.format("%02d:%02d", minutes,
                seconds).toString();
    }
}

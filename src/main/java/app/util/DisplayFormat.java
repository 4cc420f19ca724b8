/*
 * Holds display formatting for file sizes, plus a table of relative-time units and a set date
 * pattern. formatSize walks the byte thresholds from largest to smallest and divides by the
 * matching power of 1024. It then formats the quotient with a NumberFormat for the server locale
 * that LocaleUtils supplies.
 */
package app.util;

import android.content.res.Resources;

import app.layout.PluralIds;
import app.layout.StringIds;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DisplayFormat {

    /**
     * Ordered largest to smallest; here a year is 365 days and a month is 30 days, both in
     * milliseconds.
     */
    private static final AgoUnit[] RELATIVE_UNITS;

    static {
        RELATIVE_UNITS = new AgoUnit[]{new AgoUnit(31536000000L, PluralIds.modified_num_years_ago), new AgoUnit(2592000000L, PluralIds.modified_num_months_ago), new AgoUnit(604800000L, PluralIds.modified_num_weeks_ago), new AgoUnit(86400000L, PluralIds.modified_num_days_ago), new AgoUnit(3600000L, PluralIds.modified_num_hours_ago), new AgoUnit(60000L, PluralIds.modified_num_minutes_ago), new AgoUnit(1000L, PluralIds.modified_num_seconds_ago)};
    }

    private static final DateFormat DATE_FORMAT;

    static {
        // Locale.US keeps day and month names in English whatever the device locale; kk gives
        // hours 1 to 24.
        DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss ZZZZZ", Locale.US);
    }

    // Picks the largest unit the size exceeds by more than 1000 and formats it in the server locale
    public static String formatSize(Resources res, long size, boolean roundToOneDecimal) {
        int labelId;
        double dstValue;
        // Each threshold is 1000 of a unit while the divisor is 1024 of it, so a size just past a
        // threshold shows below one: 1001 bytes gives 1001/1024 = 0.9775, shown as 1.0 when
        // rounding to one decimal.
        if (size > 1125899906842624000L) {
            labelId = StringIds.num_exabytes;
            dstValue = ((double) size) / 1152921504606846976L;

        } else if (size > 1099511627776000L) {
            labelId = StringIds.num_petabytes;
            dstValue = ((double) size) / 1125899906842624L;

        } else if (size > 1073741824000L) {
            labelId = StringIds.num_terabytes;
            dstValue = ((double) size) / 1099511627776L;

        } else if (size > 1048576000) {
            labelId = StringIds.num_gigabytes;
            dstValue = ((double) size) / 1073741824;

        } else if (size > 1024000) {
            labelId = StringIds.num_megabytes;
            dstValue = ((double) size) / 1048576;

        } else if (size > 1000) {
            labelId = StringIds.num_kilobytes;
            dstValue = ((double) size) / 1024;

        } else {
            // Sizes up to 1000, including zero, go here; the count also picks the plural form.
            int dstValueInt = (int) size;
            return res.getQuantityString(PluralIds.num_bytes, dstValueInt, dstValueInt);
        }

        NumberFormat fmt = NumberFormat.getInstance(LocaleUtils.getServerLocale(res));
        // Example: 1,500,000 bytes is 1.4305 MB, shown as 1.4 here or as 1.4305 with up to four
        // fractional digits.
        if (roundToOneDecimal) {
            fmt.setMinimumFractionDigits(1);
            fmt.setMaximumFractionDigits(1);

        } else {
            fmt.setMinimumFractionDigits(0);
            fmt.setMaximumFractionDigits(4);
        }

        return res.getString(labelId, fmt.format(dstValue));
    }

}

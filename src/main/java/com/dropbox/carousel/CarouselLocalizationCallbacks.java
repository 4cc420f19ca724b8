/*
 * Formats timestamps for the sync library by the date-string type it requests, using the server
 * locale derived from the app resources. Each type either uses a built-in DateFormat style or
 * takes a pattern from string resources and runs it through SimpleDateFormat. An unknown type
 * fails through Preconditions.
 */
package com.dropbox.carousel;

import android.content.res.Resources;

import app.util.LocaleUtils;
import app.util.Preconditions;

import com.dropbox.sync.android.DbxDateStringType;
import com.dropbox.sync.android.DbxLocalizationCallbacks;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CarouselLocalizationCallbacks extends DbxLocalizationCallbacks {

    private Resources resources;

    public CarouselLocalizationCallbacks(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String localizeTimestamp(DbxDateStringType type, long timestampMillis) {
        // The locale is resolved on every call, so a locale change shows up in the next formatted
        // string.
        Locale locale = LocaleUtils.getServerLocale(resources);

        final String res;
        final Date date = new Date(timestampMillis);

        switch (type) {
            case SHORT_FULL_DATE:
                res = DateFormat.getDateInstance(DateFormat.SHORT, locale).format(date);
                break;
            case SHORT_WEEKDAY_HOUR:
                // The short time is formatted first and inserted into the resource pattern, and
                // the combined string is then used as a SimpleDateFormat pattern. Any letters in
                // the inserted time are read as pattern letters unless the resource quotes them.
                String weekdayTime = DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(date);
                String format = resources.getString(R.string.datetime_weekday_time, weekdayTime);
                res = new SimpleDateFormat(format, locale).format(date);
                break;
            case LONG_WEEKDAY:
                // cccc is the standalone full weekday name, such as Saturday in an English locale.
                res = new SimpleDateFormat("cccc", locale).format(date);
                break;
            case LONG_WEEKDAY_DATE:
                // Reuses the format variable declared in the previous case. This case and the next
                // two take the whole pattern from a resource with no arguments.
                format = resources.getString(R.string.datetime_weekday_month_date);
                res = new SimpleDateFormat(format, locale).format(date);
                break;
            case LONG_WEEKDAY_FULL_DATE:
                format = resources.getString(R.string.datetime_long_weekday_full_date);
                res = new SimpleDateFormat(format, locale).format(date);
                break;
            case DATE:
                format = resources.getString(R.string.datetime_month_date);
                res = new SimpleDateFormat(format, locale).format(date);
                break;
            case DATE_HOUR:
                String dateHourTime = DateFormat.getTimeInstance(DateFormat.SHORT, locale)
                    .format(date);
                // Same two steps as SHORT_WEEKDAY_HOUR: the short time is put into the resource
                // pattern, and the result is then formatted as a pattern.
                format = resources.getString(R.string.datetime_month_date_time,
                        dateHourTime);
                res = new SimpleDateFormat(format, locale).format(date);
                break;
            case DATE_YEAR:
                // Example Jan 10, 2015
                res = DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
                    .format(date);
                break;
            case DATE_YEAR_HOUR:
                // Example Jan 10, 2015 5:55 AM
                res = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                        DateFormat.SHORT, locale).format(date);
                break;
            case HOUR:
                // Example 5:55 AM
                res = DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(date);
                break;
            default:
                // Reached only for enum values not listed above.
                throw Preconditions.fail("Unknown " + DbxDateStringType.class.getName() + " type: " +
                        type.name());
        }
        return res;
    }

    @Override
    public String getCurrentLocale() {
        return LocaleUtils.getServerLocaleString(resources);
    }
}

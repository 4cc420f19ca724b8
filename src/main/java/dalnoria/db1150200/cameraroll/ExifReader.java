/*
 * Reads location and capture time from a JPEG's Exif data at a given path. The constructor opens
 * the Exif data once and keeps null if that fails, and the coordinate getters then return the
 * caller's default. readTimestamp parses the Exif DateTime with parseExifDate, which tries three
 * shared date formats in turn. For a few camera make and model pairs it also reads a date from the
 * file name and prefers that date when the two differ by over a minute. The chosen time is shifted
 * by the default time zone offset and returned as a ParseResult in seconds.
 */
package dalnoria.db1150200.cameraroll;

import android.media.ExifInterface;

import com.dropbox.sync.android.CoreLogger;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExifReader {

    private static final String logTag = ExifReader.class.getName();

    /**
     * Matches names such as IMG_20130716_175924.jpg, with an optional suffix such as _2; group 1
     * holds the date and time text that fileNameDateFormat reads.
     */
    private static final Pattern imgNamePattern = Pattern.compile("img_(\\d{8}_\\d{6})(_\\d+)?\\.jpg", Pattern.CASE_INSENSITIVE);
    private static final SimpleDateFormat fileNameDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * Each '.' matches any single character, so 2013-07-16-17-59-24.jpg matches; groups 1 to 6
     * hold year, month, day, hour, minute and second.
     */
    private static final Pattern dateNamePattern = Pattern.compile("(\\d{4}).(\\d{2}).(\\d{2}).(\\d{2}).(\\d{2}).(\\d{2})(_\\d+)?\\.jpg", Pattern.CASE_INSENSITIVE);

    /**
     * parseExifDate tries these in order; the third accepts a trailing am/pm marker with hours
     * from 0 to 11.
     */
    private static final SimpleDateFormat[] exifDateFormats = new SimpleDateFormat[]{
            new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US),     // SimpleFormat isn't thread-safe, but as long as we lock on it before parsing it we should be okay
            new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss", Locale.US),
            new SimpleDateFormat("yyyy:MM:dd KK:mm:ss a", Locale.US)
    };

    private final String path;
    private final ExifInterface exif;

    public ExifReader(String path) {
        this.path = path;

        ExifInterface ex = null;
        try {
            ex = new ExifInterface(path);
        } catch (IOException e) {
            // Leave as null
        } finally {
            // Assigned in finally so the final field is set exactly once, to null when the file
            // can't be read.
            this.exif = ex;
        }
    }

    /**
     * getLatLong fills index 0 with latitude and index 1 with longitude; defaultVal is returned
     * when there is no Exif data or no GPS tags.
     */
    private double readCoordinate(boolean lat, double defaultVal) {
        if(exif != null) {
            float[] latlong = new float[2];
            if(exif.getLatLong(latlong)) {
                return latlong[lat ? 0 : 1];
            }
        }

        return defaultVal;
    }

    public double getLatitude(double latitude) {
        return readCoordinate(true, latitude);
    }

    public double getLongitude(double longitude) {
        return readCoordinate(false, longitude);
    }

    /*
    Examples found
    2008:08:31 07:32:44
    2013:07:14.00:00:01
    2013/07/16 17:59:24
    2011/08/19 17:13:41
    2013-08-06 17:25:41
    2013:08:06 00:48:19 am
    */
    static Date parseExifDate(String dateTime) throws ParseException {
        // "/", "-" and "." become ":", so "2013/07/16 17:59:24" becomes
        // "2013:07:16 17:59:24".
        String normalized = dateTime.replace('/', ':').replace('-', ':').replace('.', ':');
        // The order matters: "2013:08:06 00:48:19 am" leaves " am" unread by the first format,
        // fails the second at the space, and is accepted only by the third.
        for (final SimpleDateFormat format : exifDateFormats) {
            synchronized(format) {    // SimpleDateFormat is not thread safe
                ParsePosition pos = new ParsePosition(0);
                Date ret = format.parse(normalized, pos);
                if(pos.getIndex() == normalized.length() && pos.getIndex() > 0) {  // Only accept a complete, non-empty parse
                    return ret;
                }
            }
        }
        // Reached when no format consumes the whole string, which includes an empty string.
        throw new ParseException("Couldn't parse Exif DateTime " + dateTime, 0);
    }

    /**
     * Given a UTC date in UTC milliseconds, return the *local* time in UTC _seconds_.
     *
     * @param date The date, in local time.
     * @return The date, in seconds since the epoch, as if the date reported was in UTC.
     */
    private static long toEpochSecondsLocal(Date date) {
        final long utcTime = date.getTime();
        final TimeZone defaultTimeZone = TimeZone.getDefault();

        // getOffset is taken at this instant, so daylight saving is included; with a +2h offset,
        // 12:00 UTC becomes 14:00 and is returned as if it were UTC.
        final long localTimeMillis = utcTime + defaultTimeZone.getOffset(utcTime);
        // Integer division drops the milliseconds.
        return localTimeMillis / 1000;
    }

    public ParseResult readTimestamp() {
        String dateTime = null;
        try {
            // If exif is null, this call throws and the catch below returns an error result.
            dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (dateTime == null || dateTime.equals("")) {
                // A missing or empty DateTime gives a failure whose reason is that same null or
                // empty value, with no detail.
                return ParseResult.withMessage(dateTime);
            }
            Date parsed = parseExifDate(dateTime);
            Date parsedFromPath = null;

            String make = exif.getAttribute(ExifInterface.TAG_MAKE);
            if(make != null) {
                // Lowercased with Locale.US so the comparisons below ignore case and don't depend
                // on the device locale.
                make = make.toLowerCase(Locale.US);
            }
            String model = exif.getAttribute(ExifInterface.TAG_MODEL);
            if(model != null) {
                model = model.toLowerCase(Locale.US);
            }
            // The IMG_ file name is consulted only for these two pairs; other makes, apart from
            // motorola, use the Exif time alone.
            if ( ("samsung".equals(make) && "galaxy nexus".equals(model)) || ("lge".equals(make) && "nexus 4".equals(model))) {
                final Matcher m = imgNamePattern.matcher(path);
                if(m.find()) {
                    try {
                        synchronized (fileNameDateFormat) {
                            parsedFromPath = fileNameDateFormat.parse(m.group(1));
                        }
                    } catch (ParseException ignored) {
                        // Fall back to the Exif timestamp
                    }
                }
            } else if ("motorola".equals(make)) {
                final Matcher m = dateNamePattern.matcher(path);
                if(m.find()) {
                    // Rebuilds the layout of the first Exif format, so 2013-07-16-17-59-24 becomes
                    // 2013:07:16 17:59:24.
                    final String fixedDate = String.format("%s:%s:%s %s:%s:%s", m.group(1), m.group(2), m.group(3), m.group(4), m.group(5), m.group(6));
                    try {
                        parsedFromPath = parseExifDate(fixedDate);
                    } catch (ParseException ignored) {
                        // Fall back to the Exif timestamp
                    }
                }
            }

            // Only use filename dates if they're different from the Exif timestamp by over a minute.
            if (parsedFromPath != null && Math.abs(parsedFromPath.getTime() - parsed.getTime()) > 60000) {
                // A name time of 17:59:24 against an Exif time of 17:58:00 differs by 84000 ms, so
                // the name wins; within 60000 ms the Exif time is kept.
                return ParseResult.withTime(toEpochSecondsLocal(parsedFromPath));
            }
            return ParseResult.withTime(toEpochSecondsLocal(parsed));

        } catch (Exception e) {
            CoreLogger.getInstance().logError(logTag, "Couldn't parse Exif DateTime: " + dateTime);
            CoreLogger.getInstance().logException(logTag, e);
            // The reason carries the raw DateTime text and the detail carries the exception text.
            return ParseResult.withError(dateTime, e.toString());
        }
    }

}

/*
 * Ten date-string kinds, named for the parts each includes, such as HOUR or DATE_YEAR_HOUR.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxDateStringType {
    HOUR,
    LONG_WEEKDAY,
    SHORT_WEEKDAY_HOUR,
    LONG_WEEKDAY_DATE,
    DATE,
    DATE_YEAR,
    DATE_HOUR,
    LONG_WEEKDAY_FULL_DATE,
    SHORT_FULL_DATE,
    DATE_YEAR_HOUR
}

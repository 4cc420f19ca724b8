/*
 * Ten suggestion kinds, starting with UNKNOWN; declaration order sets each constant's ordinal.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public enum DbxSuggestionType {
    UNKNOWN,
    MONTH,
    YEAR,
    HOLIDAY,
    GEO,
    SCREENSHOT,
    VIDEO,
    KEPT,
    KEPT_FROM,
    ALBUM;
}

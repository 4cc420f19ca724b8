package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * OK means the parse succeeded. Every other value names the reason it failed.
 */
@JniGen
public enum DbxPhoneNumberParseStatus {
    /** No error */
    OK,
    /** No country was provided and no default was supplied */
    MISSING_OR_INVALID_DEFAULT,
    /** Country code supplied was invalid */
    INVALID_COUNTRY_CODE,
    /** Phone number provided was not valid */
    NOT_A_NUMBER,
    /** Phone number provided was too long */
    TOO_LONG,
    /** internal error */
    UNKNOWN_ERROR,
}

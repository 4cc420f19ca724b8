/*
 * Immutable result of parsing a phone number, holding the parse status, a validity flag, the E.164
 * form and the original input. The constructor stores each argument as given, and the getters
 * return them unchanged.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxPhoneNumber
{
    /*package*/ final boolean mIsValidNumber;
    /*package*/ final DbxPhoneNumberParseStatus mStatus;
    /*package*/ final java.lang.String mE164Number;
    /*package*/ final java.lang.String mRawInput;

    /**
     * No argument is checked, so any of the reference fields may be null.
     */
    public DbxPhoneNumber(
            boolean isValidNumber,
            DbxPhoneNumberParseStatus status,
            java.lang.String e164Number,
            java.lang.String rawInput)
    {
        this.mIsValidNumber = isValidNumber;
        this.mStatus = status;
        this.mE164Number = e164Number;
        this.mRawInput = rawInput;
    }

    public boolean getIsValidNumber()
    {
        return mIsValidNumber;
    }

    public DbxPhoneNumberParseStatus getStatus()
    {
        return mStatus;
    }

    public java.lang.String getE164Number()
    {
        return mE164Number;
    }

    public java.lang.String getRawInput()
    {
        return mRawInput;
    }

    @Override
    public java.lang.String toString()
    {
        // Prints every field by name in declaration order; a null string or status appears as the
        // text null and does not throw.
        return "DbxPhoneNumber" + "{" +
                "mIsValidNumber=" + mIsValidNumber + "," +
                "mStatus=" + mStatus + "," +
                "mE164Number=" + mE164Number + "," +
                "mRawInput=" + mRawInput +
                "}";
    }
}

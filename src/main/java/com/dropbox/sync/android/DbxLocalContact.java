/*
 * Immutable contact record holding a display name, a first name, a last name, lists of emails,
 * phone numbers and Facebook ids, and a local id. Every value is stored exactly as passed, with no
 * null or format checks. The lists are raw ArrayLists kept by reference, so changes made to them
 * elsewhere show through the getters. toString prints all seven fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxLocalContact
{
    /*package*/ final String mDisplayName;
    /*package*/ final String mFname;
    /*package*/ final String mLname;
    /*package*/ final ArrayList mEmails;
    /*package*/ final ArrayList mPhoneNumbers;
    /*package*/ final ArrayList mFacebookIds;
    /*package*/ final String mLocalId;

    /**
     * Seven positional parameters, grouped as three Strings, three lists and a final String.
     * Arguments of the same type can be swapped without a compile error, so callers must follow
     * this exact order.
     */
    public DbxLocalContact(
        String pDisplayName,
        String pFname,
        String pLname,
        ArrayList pEmails,
        ArrayList pPhoneNumbers,
        ArrayList pFacebookIds,
        String pLocalId)
    {
        this.mDisplayName = pDisplayName;
        this.mFname = pFname;
        this.mLname = pLname;
        this.mEmails = pEmails;
        this.mPhoneNumbers = pPhoneNumbers;
        this.mFacebookIds = pFacebookIds;
        this.mLocalId = pLocalId;
    }

    public String getDisplayName()
    {
        return this.mDisplayName;
    }

    public String getFname()
    {
        return this.mFname;
    }

    public String getLname()
    {
        return this.mLname;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList getEmails()
    {
        return this.mEmails;
    }

    public ArrayList getPhoneNumbers()
    {
        return this.mPhoneNumbers;
    }

    public ArrayList getFacebookIds()
    {
        return this.mFacebookIds;
    }

    public String getLocalId()
    {
        return this.mLocalId;
    }

    @Override
    public String toString()
    {
        return "DbxLocalContact{" +
            "mDisplayName=" + this.mDisplayName +
            "," + "mFname=" + this.mFname +
            "," + "mLname=" + this.mLname +
            "," + "mEmails=" + this.mEmails +
            "," + "mPhoneNumbers=" + this.mPhoneNumbers +
            "," + "mFacebookIds=" + this.mFacebookIds +
            "," + "mLocalId=" + this.mLocalId +
        "}";
    }
}

/*
 * Abstract phone-number API: register callbacks, parse one string or a list of strings, and set or
 * read a default country code. parse and setDefaultCountryCode declare DbxException.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class DbxLibphonenumber
{
    public abstract void registerCallbacks(DbxLibphonenumberCallbacks pCallbacks);

    public abstract DbxPhoneNumber parse(String pNumberString) throws DbxException;

    public abstract ArrayList batchParse(ArrayList pNumberStrings);

    public abstract void setDefaultCountryCode(String pCountryCode) throws DbxException;

    public abstract String getDefaultCountryCode();
}

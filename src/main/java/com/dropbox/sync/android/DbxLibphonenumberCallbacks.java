/*
 * Parsing hooks that take an explicit country code; DbxLibphonenumber.registerCallbacks receives
 * an instance of this type.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class DbxLibphonenumberCallbacks
{
    public abstract DbxPhoneNumber parse(String pNumberString, String pCountryCode);

    public abstract ArrayList batchParse(ArrayList pNumberStrings, String pCountryCode);
}

/*
 * Callback passed to startSearch. It receives results for a query, with an isComplete flag, or
 * notice that the search was cancelled.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class ContactSearchListener {

    public ContactSearchListener() {
    }

    public abstract void addResults(String query, ArrayList results, boolean isComplete);

    public abstract void cancelled(String query);
}

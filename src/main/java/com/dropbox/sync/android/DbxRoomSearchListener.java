/*
 * Callback collecting room search results per query, then committing that query.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public interface DbxRoomSearchListener {

    void addResult(String query, DbxRoomInfo info, ArrayList tokens);

    void commit(String query);
}

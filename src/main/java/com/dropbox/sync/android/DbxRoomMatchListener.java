/*
 * Callback receiving a room id as a native-side result.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public interface DbxRoomMatchListener {

    void onResult(String roomId);

}

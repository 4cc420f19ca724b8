/*
 * Acts on a room creation result on the handler's thread. A queued room opens RoomActivity and
 * closes the create screen with RESULT_OK, while a no-valid-luids result shows a short toast and
 * keeps the screen open for changes.
 */
package com.dropbox.carousel.sharing;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import dalnoria.db1150200.analytics.RoomOpenSource;

import com.dropbox.carousel.R;
import com.dropbox.carousel.rooms.RoomActivity;
import com.dropbox.sync.android.DbxRoomCreateResult;

class RoomCreateResultRunnable implements Runnable {
    final RoomCreateListener listener;
    final DbxRoomCreateResult result;
    final String url;

    RoomCreateResultRunnable(RoomCreateListener listener, DbxRoomCreateResult result, String url) {
        this.listener = listener;
        this.result = result;
        this.url = url;
    }

    @Override
    public void run() {
        switch (result) {
            case QUEUED:
                // The url field holds the luid from RoomCreateListener and is used as the room id
                // to open.
                Intent roomActivityIntent = RoomActivity.createIntentForRoomId(
                        listener.activity, url, RoomOpenSource.CONTACT_PICKER);
                listener.activity.startActivity(roomActivityIntent);
                // The result is set before finish so the caller sees RESULT_OK.
                listener.activity.setResult(Activity.RESULT_OK);
                listener.activity.finish();
                break;

            case NO_VALID_LUIDS:
                Toast.makeText(listener.activity,
                               R.string.error_no_valid_luids,
                               Toast.LENGTH_SHORT).show();
                break;

            // Any other result value crashes with its name in the message.
            default:
                throw new RuntimeException("Invalid result: " + result.name());
        }
    }
}

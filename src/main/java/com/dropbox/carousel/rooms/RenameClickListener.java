/*
 * Applies the rename dialog's OK button. It trims the typed name and, if anything remains, renames
 * the room through the carousel client, sets RESULT_OK and closes the screen through
 * finishAfterLeave so an open keyboard hides first. An empty name does nothing. If the client
 * throws, the dialog closes and the screen stays open.
 */
package com.dropbox.carousel.rooms;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

class RenameClickListener implements DialogInterface.OnClickListener {
    final RoomSettingsFragment fragment;
    final String roomId;

    RenameClickListener(RoomSettingsFragment fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String name = fragment.nameField.getText().toString().trim();
        try {
            // This repeats NameWatcher's blank check, because the typed text is trimmed here
            // before use.
            if (!name.isEmpty()) {
                fragment.collectionsManager.getCarouselClient().roomRename(roomId, name);
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.finishAfterLeave();
            }
        } catch (com.dropbox.sync.android.AuthException unexpected) {
            // TODO handle reco
        } catch (com.dropbox.sync.android.DbxException e) {
            // TODO handle
            Log.w("RenameClickListener", "Room rename failed", e);
        }
    }
}

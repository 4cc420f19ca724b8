/*
 * Maps a room's link permissions to one of three link access levels, each carrying a string
 * resource for its label. fromRoom reads the permissions, and the settings adapter shows the label
 * through getLabelResId.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxLassPermissions;
import com.dropbox.sync.android.DbxRoom;

public enum LinkAccess implements LabeledEnum {
    OFF(R.string.shared_album_settings_link_access_off_1),
    ANYONE_CAN_VIEW(R.string.shared_album_settings_link_access_view),
    ANYONE_CAN_POST(R.string.shared_album_settings_link_access_post);

    private final int labelResId;
    LinkAccess(int labelResId) {
        this.labelResId = labelResId;
    }
    @Override
    public int getLabelResId() { return labelResId; }

    /**
     * A disabled link gives OFF whatever the posting flag says. An enabled link gives
     * ANYONE_CAN_POST when nonmembers may post, and ANYONE_CAN_VIEW otherwise.
     */
    public static LinkAccess fromRoom(DbxRoom room) {
        final DbxLassPermissions lassPerms = room.getInfo().getLassPermissions();
        final boolean linkEnabled = lassPerms.getLinkEnabled();
        if (linkEnabled) {
            return lassPerms.getNonmembersCanPost() ? ANYONE_CAN_POST : ANYONE_CAN_VIEW;
        } else {
            return OFF;
        }
    }
}

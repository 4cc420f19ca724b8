/*
 * Builds DbxRoom values by hand, with chosen link permissions and members, and checks by position
 * the item list that RoomSettingsAdapter.buildItems makes from them. When link permissions are
 * present, the link access row sits at index 1 and the copy-link action at index 2, enabled only
 * when link access is on. Without link permissions, index 1 holds the rename action. Members come
 * after the leave action, the members header and the add-member row, ordered by sort key rather
 * than by insertion.
 */
package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxLassPermissions;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxRoomInfo;
import com.dropbox.sync.android.DbxRoomMemberInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Room settings' rows: link access and whether the link can be copied, the actions, and the
 * members in their listing order with what the viewer may do to each.
 */
public class RoomSettingsRulesTest {
    /**
     * The sort key fills both key slots and the name fills the other text slots; viewerCanRemove
     * is passed through as given.
     */
    private static DbxRoomMemberInfo member(String name, String sortKey, boolean viewerCanRemove) {
        return new DbxRoomMemberInfo(name, name, name, sortKey, sortKey, name, DbxContactVectorType.ACCOUNT_ID,
                name, true, 0, viewerCanRemove);
    }

    private static DbxRoom room(DbxLassPermissions permissions, ArrayList<DbxRoomMemberInfo> members) {
        // Only the permissions argument and the members vary between tests; the id, name and link
        // are fixed.
        DbxRoomInfo info = new DbxRoomInfo("room1", "Trip", false, "1", 0, 0, null, null, "", 0, 0, null, 0, 0,
                null, 0, null, null, null, 0, "rev", false, null, permissions, "https://example.com/r");
        return new DbxRoom(info, members);
    }

    @Test
    public void linkAccessDecidesCopyLink() {
        // Both flag values are checked. Off gives LinkAccess.OFF and a disabled copy row; on gives
        // ANYONE_CAN_POST and an enabled copy row.
        for (boolean enabled : new boolean[] {false, true}) {
            List items = RoomSettingsAdapter.buildItems(room(new DbxLassPermissions(enabled, true),
                    new ArrayList<DbxRoomMemberInfo>()));
            RoomSettingsItem access = (RoomSettingsItem) items.get(1);
            RoomSettingsItem copy = (RoomSettingsItem) items.get(2);
            assertEquals(enabled ? LinkAccess.ANYONE_CAN_POST : LinkAccess.OFF, access.getLinkAccess());
            assertEquals(ActionType.COPY_LINK, copy.getActionType());
            assertEquals(enabled, copy.getEnabled());
        }
        // Without link permissions there is no link row at all.
        List items = RoomSettingsAdapter.buildItems(room(null, new ArrayList<DbxRoomMemberInfo>()));
        assertEquals(ActionType.RENAME, ((RoomSettingsItem) items.get(1)).getActionType());
    }

    @Test
    public void membersFollowTheActionsInListingOrder() {
        ArrayList<DbxRoomMemberInfo> members = new ArrayList<DbxRoomMemberInfo>();
        // zoe is added first with key b and adam second with key a. The list shows adam first, so
        // the order follows the key.
        members.add(member("zoe", "b", true));
        members.add(member("adam", "a", false));
        List items = RoomSettingsAdapter.buildItems(room(null, members));

        // This room has no link permissions, so the leave action sits at index 2.
        assertEquals(ActionType.LEAVE, ((RoomSettingsItem) items.get(2)).getActionType());
        assertEquals(HeaderType.MEMBERS, ((RoomSettingsItem) items.get(3)).getHeaderType());
        assertEquals(ItemType.ADD_MEMBER, ((RoomSettingsItem) items.get(4)).getItemType());
        DbxRoomMemberInfo first = ((RoomSettingsItem) items.get(5)).getMemberInfo();
        DbxRoomMemberInfo second = ((RoomSettingsItem) items.get(6)).getMemberInfo();
        assertEquals("adam", first.getDisplayName());
        // Each member row keeps the removal flag it was built with.
        assertFalse(first.getViewerCanRemove());
        assertEquals("zoe", second.getDisplayName());
        assertTrue(second.getViewerCanRemove());
    }
}

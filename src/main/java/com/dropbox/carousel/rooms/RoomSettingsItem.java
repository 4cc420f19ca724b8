/*
 * Holds one row of the room settings list as an immutable model. Each factory sets the ItemType
 * and only the fields that type uses, leaving the rest null. The getters for those fields go
 * through Preconditions.checkNotNull, so reading a field that belongs to another row type fails
 * instead of returning null. bindView chooses the getter by ItemType to stay within that rule.
 */
package com.dropbox.carousel.rooms;

import app.util.Preconditions;

import com.dropbox.sync.android.DbxRoomMemberInfo;

public final class RoomSettingsItem {
    public static RoomSettingsItem headerItem(HeaderType headerType) {
        return new RoomSettingsItem(ItemType.HEADER, headerType, null, null, null, null);
    }

    public static RoomSettingsItem memberItem(DbxRoomMemberInfo memberInfo) {
        return new RoomSettingsItem(ItemType.MEMBER, null, null, null, null, memberInfo);
    }

    public static RoomSettingsItem actionItem(ActionType actionType, boolean enabled) {
        return new RoomSettingsItem(ItemType.ACTION, null, actionType, enabled, null, null);
    }

    public static RoomSettingsItem linkAccessItem(LinkAccess linkAccess) {
        return new RoomSettingsItem(ItemType.LINK_ACCESS, null, null, null, linkAccess, null);
    }

    public static RoomSettingsItem addMemberItem() {
        return new RoomSettingsItem(ItemType.ADD_MEMBER, null, null, null, null, null);
    }

    private final ItemType itemType;
    private final HeaderType headerType;
    private final ActionType actionType;
    /**
     * Boxed so that rows other than actions can leave it null; getEnabled unboxes it after the
     * null check.
     */
    private final Boolean enabled;
    private final LinkAccess linkAccess;
    private final DbxRoomMemberInfo memberInfo;

    private RoomSettingsItem(ItemType itemType,
            HeaderType headerType,
            ActionType actionType,
            Boolean enabled,
            LinkAccess linkAccess,
            DbxRoomMemberInfo memberInfo) {
        this.itemType = itemType;
        this.headerType = headerType;
        this.actionType = actionType;
        this.enabled = enabled;
        this.linkAccess = linkAccess;
        this.memberInfo = memberInfo;
    }

    public ItemType getItemType() {
        return itemType;
    }

    /**
     * Valid only on HEADER rows; every other factory passes null for this field.
     */
    public HeaderType getHeaderType() {
        return Preconditions.checkNotNull(headerType);
    }

    public ActionType getActionType() {
        return Preconditions.checkNotNull(actionType);
    }

    public boolean getEnabled() {
        return Preconditions.checkNotNull(enabled);
    }

    public LinkAccess getLinkAccess() {
        return Preconditions.checkNotNull(linkAccess);
    }

    public DbxRoomMemberInfo getMemberInfo() {
        return Preconditions.checkNotNull(memberInfo);
    }
}

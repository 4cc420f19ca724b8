/*
 * Immutable record of one shared folder, assembled by the native shared-folder builder. It holds
 * the pending invitees, the member users, the owner, the read-only, team-folder and inherited
 * flags, the folder's file metadata and its name. The owner and metadata are null when the builder
 * never set them.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

import java.util.Collections;
import java.util.List;

/**
 * Shared folder information
 */
@JniAccessInternal
public final class DbxSharedFolderInfo {
    private final List invitees;
    private final List users;
    private final DbxSharedFolderUserInfo owner;
    private final boolean readOnly;
    private final boolean teamFolder;
    private final DbxFileInfo metadata;
    private final String name;
    private final boolean inherited;

    public DbxSharedFolderInfo(List<DbxSharedFolderInviteeInfo> invitees,
                               List<DbxSharedFolderUserInfo> users,
                               DbxSharedFolderUserInfo owner,
                               boolean readOnly,
                               boolean teamFolder,
                               DbxFileInfo metadata,
                               String name,
                               boolean inherited) {
        // unmodifiableList wraps rather than copies, so later changes to the caller's lists show
        // through, and a null list throws NullPointerException.
        this.invitees = Collections.unmodifiableList(invitees);
        this.users = Collections.unmodifiableList(users);
        this.owner = owner;
        this.readOnly = readOnly;
        this.teamFolder = teamFolder;
        this.metadata = metadata;
        this.name = name;
        this.inherited = inherited;
    }

}

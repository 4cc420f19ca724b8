/*
 * Immutable record of one shared-folder member: user id, display name, email and whether it is the
 * current user.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

/**
 * Shared folder user information
 */
@JniAccessInternal
public final class DbxSharedFolderUserInfo {

    private final String userId;
    private final String email;
    private final String displayName;
    private final boolean isCurrentUser;

    /**
     * displayName comes before email here, unlike the field order.
     */
    public DbxSharedFolderUserInfo(String userId,
                                   String displayName,
                                   String email,
                                   boolean isCurrentUser) {
        this.userId = userId;
        this.email = email;
        this.displayName = displayName;
        this.isCurrentUser = isCurrentUser;
    }

}

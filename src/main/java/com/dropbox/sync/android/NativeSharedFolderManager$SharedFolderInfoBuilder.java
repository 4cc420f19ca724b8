/*
 * Collects a shared folder's details from repeated native calls, then packs them into one
 * DbxSharedFolderInfo. Invitees and users accumulate across calls, and nothing resets them.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

import java.util.ArrayList;
import java.util.Date;

@JniAccessInternal
class NativeSharedFolderManager$SharedFolderInfoBuilder {
   private ArrayList inviteeList = new ArrayList();
   private ArrayList userList = new ArrayList();
   /**
    * Null unless a user was added with isOwner; if several were, the last one wins.
    */
   private DbxSharedFolderUserInfo owner;
   private DbxFileInfo metadata;

   @JniAccessInternal
   public void addInvitee(String email, String inviteToken, boolean accessAllowed) {
       inviteeList.add(new DbxSharedFolderInviteeInfo(email, inviteToken, accessAllowed));
  }

  @JniAccessInternal
  public void addUser(String userId, String displayName, String email,
                      boolean isOwner, boolean current) {
      final DbxSharedFolderUserInfo user = new DbxSharedFolderUserInfo(userId, displayName, email,
                                                                       current);
      userList.add(user);
      if (isOwner) {
        owner = user;
      }
  }

  @JniAccessInternal
  public void addMetadata(long folderId, boolean isFolder, long serverSize, long serverModifed,
                          long clientModified, boolean deleted, String name) {
     // Folders use the server time and files the client time, both in seconds.
     long modified = isFolder ? serverModifed : clientModified;
     // Seconds become milliseconds for Date: 1500 gives 1,500,000 ms.
     metadata = new DbxFileInfo(new FileId(folderId), isFolder, serverSize,
                                new Date(modified * 1000), deleted, name);
  }

  @JniAccessInternal
  public DbxSharedFolderInfo createSharedFolderInfo(String folderName, boolean mayModify,
                                                    boolean teamFolder, boolean inherited) {
    // The lists are handed over without copying, so users added after this call appear in the
    // returned info.
    return new DbxSharedFolderInfo(inviteeList, userList, owner, mayModify, teamFolder, metadata,
                                   folderName, inherited);
  }

}

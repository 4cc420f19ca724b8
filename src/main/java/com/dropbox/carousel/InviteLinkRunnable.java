/*
 * Opens the room named by roomKey for the recipient of a claimed share token, tagged as opened
 * from an invite link; values are captured at construction and used when run is called.
 */
package com.dropbox.carousel;

import dalnoria.db1150200.analytics.RoomOpenSource;

import com.dropbox.carousel.rooms.RoomActivity;
import com.dropbox.sync.android.DbxClaimShareTokenResult;

class InviteLinkRunnable implements Runnable {
  final MainActivity            activity;
  final String                  roomKey;
  final DbxClaimShareTokenResult claimResult;

  InviteLinkRunnable(MainActivity activity, String roomKey, DbxClaimShareTokenResult claimResult) {
    this.activity    = activity;
    this.roomKey     = roomKey;
    this.claimResult = claimResult;
  }

  @Override
  public void run() {
    // The intended recipient is read from the claim result when run executes, not when the
    // runnable is built.
    activity.startActivity(RoomActivity.createIntentForEmailClaim(activity,
        roomKey,
        claimResult.getIntendedRecipient(),
        RoomOpenSource.INVITE_LINK));
  }
}

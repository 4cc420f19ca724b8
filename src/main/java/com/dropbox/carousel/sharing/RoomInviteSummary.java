package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxRoomInvite;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts a list of invites by kind: emails, phone numbers (SMS), and the account ids of people
 * who already have an account.
 */
final class RoomInviteSummary {
    int emailCount;
    int smsCount;
    final ArrayList<String> accountIds = new ArrayList<String>();

    RoomInviteSummary(List<DbxRoomInvite> invites) {
        for (DbxRoomInvite invite : invites) {
            switch (invite.getContactVectorType()) {
                case EMAIL:
                    emailCount++;
                    break;
                case SMS:
                    smsCount++;
                    break;
                case ACCOUNT_ID:
                    accountIds.add(invite.getContactVectorData());
                    break;
                default:
                    break;
            }
        }
    }
}

package nativecore;

import com.dropbox.sync.android.DbxClaimShareTokenResult;
import com.dropbox.sync.android.DbxClaimShareTokenStatus;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxJoinRoomResult;
import com.dropbox.sync.android.DbxJoinRoomStatus;
import com.dropbox.sync.android.DbxRoomInvite;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the service's side of sharing, for every account of the process: the shared
 * albums (rooms) the app creates, with a share token for each person invited (what the invite
 * carries) and a link token for the album's link; the links made to photos; the verification
 * emails asked for and the addresses still unverified. Claiming a token or joining through a link
 * makes the account a member.
 */
public final class Shares {
    public static final class Room {
        public final String id;
        public final String title;
        public final String ownerUid;
        public final List<Long> photos;
        public final Set<String> memberUids = new LinkedHashSet<String>();
        /** Share token -> the person it was sent to. */
        public final Map<String, DbxRoomInvite> invites = new LinkedHashMap<String, DbxRoomInvite>();
        /** Share token -> the account that claimed it. */
        final Map<String, String> claimedBy = new LinkedHashMap<String, String>();
        public final String linkToken;

        Room(String id, String title, String ownerUid, List<Long> photos, String linkToken) {
            this.id = id;
            this.title = title;
            this.ownerUid = ownerUid;
            this.photos = photos;
            this.linkToken = linkToken;
            memberUids.add(ownerUid);
        }
    }

    public static final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    /** Link -> the photos it shows. */
    public static final Map<String, List<Long>> links = new LinkedHashMap<String, List<Long>>();
    /** Account uid -> verification emails asked for. */
    public static final Map<String, Integer> verificationEmails = new LinkedHashMap<String, Integer>();
    /** Addresses of accounts that have not verified them yet (the others read as verified). */
    public static final Set<String> unverifiedEmails = new LinkedHashSet<String>();
    private static int next = 1;

    private Shares() {}

    public static synchronized Room createRoom(Core.Account owner, String title,
            List<DbxRoomInvite> invites, List<Long> photos) {
        int n = next++;
        Room room = new Room("room" + n, title, owner.uid, new ArrayList<Long>(photos), "link" + n);
        int i = 1;
        for (DbxRoomInvite invite : invites) {
            room.invites.put("share" + n + "-" + i++, invite);
        }
        rooms.put(room.id, room);
        return room;
    }

    public static synchronized String link(List<Long> photos) {
        String link = "https://www.storage.example/sh/" + next++;
        links.put(link, new ArrayList<Long>(photos));
        return link;
    }

    public static synchronized boolean isVerified(String email) {
        return !unverifiedEmails.contains(email);
    }

    /**
     * The person opens the link of a verification email sent to the account: its address is
     * verified. False when no such email was sent.
     */
    public static synchronized boolean openVerificationLink(Core.Account account) {
        if (!verificationEmails.containsKey(account.uid)) {
            return false;
        }
        unverifiedEmails.remove(account.email);
        ShadowNativeApp.accountInfoChanged(account);
        return true;
    }

    public static synchronized void verificationEmailSent(Core.Account account) {
        Integer sent = verificationEmails.get(account.uid);
        verificationEmails.put(account.uid, sent == null ? 1 : sent + 1);
    }

    /**
     * An invite's token: claimed by the account it was sent to (or an account id invite), once;
     * an email invite for another address is a mismatch the account may still join through.
     */
    public static synchronized DbxClaimShareTokenResult claim(Core.Account account, String token) {
        for (Room room : rooms.values()) {
            DbxRoomInvite invite = room.invites.get(token);
            if (invite == null) {
                continue;
            }
            String claimer = room.claimedBy.get(token);
            if (claimer != null && !claimer.equals(account.uid)) {
                return result(DbxClaimShareTokenStatus.CLAIMED_BY_DIFFERENT_USER, invite, room);
            }
            boolean forAccount = invite.getContactVectorType() == DbxContactVectorType.ACCOUNT_ID
                    ? invite.getContactVectorData().equals(account.uid)
                    : invite.getContactVectorData().equalsIgnoreCase(account.email);
            if (!forAccount && claimer == null) {
                return result(DbxClaimShareTokenStatus.CONTACT_VECTOR_MISMATCH, invite, room);
            }
            room.claimedBy.put(token, account.uid);
            room.memberUids.add(account.uid);
            return result(DbxClaimShareTokenStatus.CLAIMED, invite, room);
        }
        return new DbxClaimShareTokenResult(DbxClaimShareTokenStatus.INVALID, null, null, null, null,
                null, null);
    }

    private static DbxClaimShareTokenResult result(DbxClaimShareTokenStatus status,
            DbxRoomInvite invite, Room room) {
        return new DbxClaimShareTokenResult(status, invite.getContactVectorData(),
                invite.getContactVectorType(), room.id, null, false, null);
    }

    /** Joining through the album's link (or an invite's token, as the join screen does). */
    public static synchronized DbxJoinRoomResult join(Core.Account account, String token) {
        for (Room room : rooms.values()) {
            if (room.linkToken.equals(token) || room.invites.containsKey(token)) {
                if (room.invites.containsKey(token)) {
                    room.claimedBy.put(token, account.uid);
                }
                room.memberUids.add(account.uid);
                return new DbxJoinRoomResult(DbxJoinRoomStatus.SUCCESS, room.id);
            }
        }
        return new DbxJoinRoomResult(DbxJoinRoomStatus.INVALID_LINK, null);
    }
}

/*
 * Moves room invites through Android Parcels by writing each invite's display name, contact vector
 * type and contact vector data, and building a new DbxRoomInvite from them on read. wrapInvites
 * and unwrapInvites convert whole lists and keep their order.
 */
package com.dropbox.carousel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;

import java.util.ArrayList;

//Parcelable wrapper around a room invite.
//This wraps an invite and passes over enough data to recreate the invite,
//which can then be unwrapped back into invites.
public final class RoomInviteParcelableProxy implements Parcelable {
    private final DbxRoomInvite invite;

    private RoomInviteParcelableProxy(DbxRoomInvite invite) {
        this.invite = invite;
    }

    /**
     * The proxies hold the given invite objects, so a wrap and unwrap without parcelling returns
     * the same instances.
     */
    public static ArrayList<RoomInviteParcelableProxy> wrapInvites(ArrayList<DbxRoomInvite> invites) {
        ArrayList<RoomInviteParcelableProxy> proxies = new ArrayList<RoomInviteParcelableProxy>();
        for (DbxRoomInvite invite : invites) {
            proxies.add(new RoomInviteParcelableProxy(invite));
        }
        return proxies;
    }

    public static ArrayList<DbxRoomInvite> unwrapInvites(ArrayList<RoomInviteParcelableProxy> proxies) {
        ArrayList<DbxRoomInvite> invites = new ArrayList<DbxRoomInvite>();
        for (RoomInviteParcelableProxy proxy : proxies) {
            invites.add(proxy.invite);
        }
        return invites;
    }

    /**
     * Android looks this static field up by name to recreate proxies when unparcelling.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<RoomInviteParcelableProxy>() {
        @Override
        public RoomInviteParcelableProxy createFromParcel(Parcel parcel) {
            return new RoomInviteParcelableProxy(parcel);
        }

        @Override
        public RoomInviteParcelableProxy[] newArray(int size) {
            return new RoomInviteParcelableProxy[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invite.getDisplayName());
        // The type travels as its ordinal, so the writer and the reader must share the same
        // DbxContactVectorType constant order; a reordering would map a parcelled invite to a
        // different type.
        dest.writeInt(invite.getContactVectorType().ordinal());
        dest.writeString(invite.getContactVectorData());
    }

    private RoomInviteParcelableProxy(Parcel parcel) {
        // Reads the fields in exactly the order writeToParcel wrote them: name, type ordinal,
        // data.
        String name = parcel.readString();
        DbxContactVectorType type = DbxContactVectorType.values()[parcel.readInt()];
        String data = parcel.readString();
        invite = new DbxRoomInvite(name, type, data);
    }

}

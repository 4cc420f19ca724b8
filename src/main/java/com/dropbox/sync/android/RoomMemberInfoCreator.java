/*
 * Rebuilds DbxRoomMemberInfo objects from a Parcel for Android's Parcelable machinery, reading
 * fields in one fixed order.
 */
package com.dropbox.sync.android;

import android.os.Parcel;
import android.os.Parcelable;

final class RoomMemberInfoCreator implements Parcelable.Creator<DbxRoomMemberInfo>
{
	@Override
	public DbxRoomMemberInfo createFromParcel(Parcel p)
	{
		return readFromParcel(p);
	}

	@Override
	public DbxRoomMemberInfo[] newArray(int size) {
		return newRoomMemberInfoArray(size);
	}

	public DbxRoomMemberInfo readFromParcel(Parcel p)
    {
    	// Reads must follow the exact order and types the writer used; one shifted read misassigns
    	// every later field.
    	String user_email = p.readString();
    	String display_name = p.readString();
    	String access_type = p.readString();
    	String access_type_info = p.readString();
    	String temp_id = p.readString();
    	String account_uid = p.readString();
    	// Stored as the enum ordinal, so reordering DbxContactVectorType constants changes decoded
    	// values, and an out-of-range ordinal throws ArrayIndexOutOfBoundsException.
    	DbxContactVectorType vector_type = DbxContactVectorType.values()[p.readInt()];
    	String contact = p.readString();
    	// Booleans arrive as bytes; any nonzero byte reads as true.
    	boolean is_account_owner = p.readByte() != 0;
    	long modified_time = p.readLong();
    	boolean can_be_removed = p.readByte() != 0;
        return new DbxRoomMemberInfo(user_email, display_name, access_type, access_type_info, temp_id, account_uid, vector_type, contact, is_account_owner, modified_time, can_be_removed);
    }
    
    public DbxRoomMemberInfo[] newRoomMemberInfoArray(int size)
    {
        return new DbxRoomMemberInfo[size];
    }
}

/*
 * Carries an invitation's display name with a contact vector type and its data string, all fixed
 * at construction and read back through getters and toString.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxRoomInvite {


    /**
     * Stores the arguments as given, with no check that the type and the data agree.
     */
    public DbxRoomInvite(String arg__mDisplayName, DbxContactVectorType arg__mContactVectorType, String arg__mContactVectorData) {
        this.mDisplayName = arg__mDisplayName;
        this.mContactVectorType = arg__mContactVectorType;
        this.mContactVectorData = arg__mContactVectorData;
    }


    public String getDisplayName() {
        return mDisplayName;
    }

    public DbxContactVectorType getContactVectorType() {
        return mContactVectorType;
    }

    public String getContactVectorData() {
        return mContactVectorData;
    }

    @Override
    public String toString() {
        // Prints all three fields, so the contact data appears wherever this object is logged.
        return "DbxRoomInvite{mDisplayName=" + mDisplayName + ",mContactVectorType=" + mContactVectorType + ",mContactVectorData=" + mContactVectorData + "}";
    }

    final String mDisplayName;

    final DbxContactVectorType mContactVectorType;

    final String mContactVectorData;

}

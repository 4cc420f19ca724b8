package com.dropbox.android_util.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The other member of a pair of linked shared accounts, identified by user id, email and role. It
 * is stored as JSON inside the shared record and can be passed as a Parcelable.
 */
public class SystemAccountManagerWrapper$SiblingInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SiblingInfoCreator();
    public final String email;
    public final String userId;
    public final AccountType role;

    /**
     * All three values are required, and empty strings are rejected.
     */
    public SystemAccountManagerWrapper$SiblingInfo(String userId, String email, AccountType role) {
        Assertions.checkNotBlank(userId);
        Assertions.checkNotBlank(email);
        Assertions.checkNotNull(role);
        this.userId = userId;
        this.email = email;
        this.role = role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order (user id, email, role name) must match the read order in the Parcel
        // constructor.
        parcel.writeString(this.userId);
        parcel.writeString(this.email);
        parcel.writeString(this.role.name());
    }

    /**
     * Unlike the public constructor, this one does no blank checks.
     */
    SystemAccountManagerWrapper$SiblingInfo(Parcel parcel) {
        this.userId = parcel.readString();
        this.email = parcel.readString();
        this.role = AccountType.valueOf(parcel.readString());
    }

    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SIBLING_USER_ID", this.userId);
            jsonObject.put("SIBLING_EMAIL", this.email);
            jsonObject.put("SIBLING_ROLE", this.role.name());
            return jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Missing or unknown values throw, either from the constructor checks or from
     * AccountType.valueOf.
     */
    public static SystemAccountManagerWrapper$SiblingInfo fromJsonString(String json) {
        Map values = SystemAccountManagerWrapper.parseJsonMap(json);
        return new SystemAccountManagerWrapper$SiblingInfo((String) values.get("SIBLING_USER_ID"), (String) values.get("SIBLING_EMAIL"), AccountType.valueOf((String) values.get("SIBLING_ROLE")));
    }

    /**
     * Null-safe: two nulls are equal, and one null is not. Email is compared with case here.
     */
    public static final boolean areEqual(SystemAccountManagerWrapper$SiblingInfo first, SystemAccountManagerWrapper$SiblingInfo second) {
        boolean equal;
        if (first == null && second == null) {
            return true;
        }
        if ((first != null && second == null) || (first == null && second != null)) {
            return false;
        }
        if (first.userId.equals(second.userId) && first.email.equals(second.email) && first.role == second.role) {
            equal = true;
        } else {
            equal = false;
        }
        return equal;
    }
}

/*
 * Immutable trio of uid, email and role strings with value equality: equals and hashCode use
 * exactly these three fields, so instances work as keys in sets and maps.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public final class DbxSiblingInfo {

    /** The uid of the sibling. */
    final String mUid;

    final String mEmail;

    final String mRole;

    public DbxSiblingInfo(String uid,
                          String email,
                          String role) {
        mUid = uid;
        mEmail = email;
        mRole = role;
    }

    public String getUid() {
        return mUid;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getRole() {
        return mRole;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DbxSiblingInfo) {
            DbxSiblingInfo p = (DbxSiblingInfo) o;
            // All three fields are dereferenced here, so a null field throws NullPointerException,
            // while a null argument just returns false.
            return mUid.equals(p.mUid) &&
                mEmail.equals(p.mEmail) &&
                mRole.equals(p.mRole);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Expands to ((17*31 + uid)*31 + email)*31 + role, with int overflow wrapping, using the
        // same fields that equals compares.
        int hash = 17;
        hash = hash * 31 + mUid.hashCode();
        hash = hash * 31 + mEmail.hashCode();
        hash = hash * 31 + mRole.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DbxSiblingInfo");
        {
            sb.append('{');
            sb.append("mUid=");
            sb.append(mUid);
            sb.append(',');
            sb.append("mEmail=");
            sb.append(mEmail);
            sb.append(',');
            sb.append("mRole=");
            sb.append(mRole);
            sb.append('}');
        }
        return sb.toString();
    }
}

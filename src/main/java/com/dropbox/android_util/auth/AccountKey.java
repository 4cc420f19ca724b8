/*
 * Holds a name, a flag and two long values, and bases equals and hashCode on all four, so equal
 * field values give equal instances with equal hashes. Instances can therefore serve as map or set
 * keys.
 */
package com.dropbox.android_util.auth;

/**
 * Immutable value holding a name, a flag and two long values, compared by value.
 */
public class AccountKey {

    public final String name;
    public final boolean authorized;
    public final long expiresAt;
    public final long lastUpdated;

    public AccountKey(String name, boolean authorized, long expiresAt, long lastUpdated) {
        this.name = name;
        this.authorized = authorized;
        this.expiresAt = expiresAt;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Null name, false flag and zero longs; any two keys built here are equal and hash alike.
     */
    public static AccountKey createEmpty() {
        return new AccountKey(null, false, 0, 0);
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // A null name adds 0 here, matching equals, which treats two null names as equal.
        hash = (31 * hash) + ((name == null) ? 0 : name.hashCode());
        hash = (31 * hash) + (authorized ? 1231 : 1237);
        // Folds each 64-bit value into 32 bits by XOR of its high and low halves; for 1L << 32 the
        // shift gives 1, the XOR gives 2^32 + 1, and the int cast keeps 1.
        hash = (31 * hash) + ((int) (expiresAt ^ (expiresAt >>> 32)));
        hash = (31 * hash) + ((int) (lastUpdated ^ (lastUpdated >>> 32)));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        // Exact class match rather than instanceof, so a subclass instance is never equal to a
        // plain AccountKey.
        if (getClass() != obj.getClass()) {
            return false;
        }

        AccountKey other = (AccountKey) obj;

        if (null == this.name) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }

        if (this.authorized != other.authorized) {
            return false;
        }
        if (this.expiresAt != other.expiresAt) {
            return false;
        }
        if (this.lastUpdated != other.lastUpdated) {
            return false;
        }
        return true;
    }
}

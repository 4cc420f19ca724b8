/*
 * Thin static wrappers over DbxAccountInfo reads that turn the checked NotFoundException into an
 * unchecked RuntimeException carrying it as the cause, so callers need no try block. Each wrapper
 * reads one value, except toAccountInfo2, which copies a whole info object.
 */
package com.dropbox.sync.android;

public final class AccountInfoHelper {
    public static String getEmail(DbxAccountInfo acctInfo) {
        try {
            return acctInfo.getPrimaryEmail();
        } catch (NotFoundException nfe) {
            throw new RuntimeException(nfe);
        }
    }

    public static boolean isEmailVerified(DbxAccountInfo acctInfo) {
        try {
            return acctInfo.isEmailVerified();
        } catch (NotFoundException nfe) {
            throw new RuntimeException(nfe);
        }
    }

    public static long getQuotaNormal(DbxAccountInfo acctInfo) {
        try {
            return acctInfo.getQuotaUsedNormal();
        } catch (NotFoundException nfe) {
            throw new RuntimeException(nfe);
        }
    }

    public static long getQuotaShared(DbxAccountInfo acctInfo) {
        try {
            return acctInfo.getQuota();
        } catch (NotFoundException nfe) {
            throw new RuntimeException(nfe);
        }
    }

    public static DbxAccountInfo2 toAccountInfo2(DbxAccountInfo acctInfo) {
        try {
            // Thirteen values are passed in the order this constructor expects; displayName and
            // userName are read as fields, the rest through getters, and a NotFoundException from
            // any getter aborts the whole copy.
            return new DbxAccountInfo2(
                    acctInfo.getRawJson(),
                    acctInfo.getQuotaUsedShared(),
                    acctInfo.getQuotaUsedTotal(),
                    acctInfo.getQuota(),
                    acctInfo.getUserId(),
                    acctInfo.getPrimaryEmail(),
                    acctInfo.isEmailVerified(),
                    acctInfo.getRole(),
                    acctInfo.displayName,
                    acctInfo.userName,
                    acctInfo.getOrgName(),
                    acctInfo.getSiblingInfo(),
                    acctInfo.getCanUsePhotos());
        } catch (NotFoundException nfe) {
            throw new RuntimeException(nfe);
        }
    }
}

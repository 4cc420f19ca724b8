/*
 * Immutable record of one account's details: raw JSON, three quota counters, uid, email and its
 * verification flag, role, names, organization, sibling info and a photos flag. The constructor
 * sets each field once without checks, and the getters return the fields as stored. equals and
 * hashCode cover the same thirteen fields, so equal objects hash alike.
 * DbxAccountInfo.toAccountInfo2 builds one from parsed account JSON, passing 0 for any quota it
 * lacks and null for sibling info.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Contains information about a particular Dropbox account.
 */
@JniGen
public final class DbxAccountInfo2 {

    /**
     * The raw JSON of the account info object.
     */
    final String mRawJson;

    /** The amount of quota that this user has used in non-shared directories. */
    final long mQuotaUsedNormal;
    /** The amount of quota that this user has used in shared directories. */
    final long mQuotaUsedShared;
    /** The user's quota. */
    final long mQuota;

    /**
     * The user's Dropbox ID.
     */
    final String mUid;

    /**
     * Primary email address associated with the account
     */
    final String mEmail;

    /**
     * Whether the user has verified ownership of their primary email address
     */
    final Boolean mIsEmailVerified;

    /**
     * Role within organization, if applicable
     */
    final String mRole;

    /**
     * The user's name.
     */
    final String mDisplayName;

    /**
     * The user's email address.
     */
    final String mUserName;

    /**
     * If this user is part of an organization, their organization name.  Otherwise {@code null}.
     */
    final String mOrgName;

    /**
     * Sibling information
     */
    final DbxSiblingInfo mSiblingInfo;

    /**
     * Boxed, so null is allowed; DbxAccountInfo passes null when its JSON has no can_use_photos
     * key.
     */
    final Boolean mCanUsePhotos;

    /**
     * Stores the arguments as given, with no null checks and no copies. A null mRawJson or mUid is
     * accepted here but makes equals and hashCode throw NullPointerException later.
     */
    public DbxAccountInfo2(String mRawJson, long mQuotaUsedNormal, long mQuotaUsedShared, long mQuota, String mUid, String mEmail,
            Boolean mIsEmailVerified, String mRole, String mDisplayName, String mUserName, String mOrgName,
            DbxSiblingInfo mSiblingInfo, Boolean mCanUsePhotos) {
        this.mRawJson = mRawJson;
        this.mQuotaUsedNormal = mQuotaUsedNormal;
        this.mQuotaUsedShared = mQuotaUsedShared;
        this.mQuota = mQuota;
        this.mUid = mUid;
        this.mEmail = mEmail;
        this.mIsEmailVerified = mIsEmailVerified;
        this.mRole = mRole;
        this.mDisplayName = mDisplayName;
        this.mUserName = mUserName;
        this.mOrgName = mOrgName;
        this.mSiblingInfo = mSiblingInfo;
        this.mCanUsePhotos = mCanUsePhotos;
    }

    public String getRawJson() {
        return mRawJson;
    }

    public long getQuotaUsedNormal() {
        return mQuotaUsedNormal;
    }

    public long getQuotaUsedShared() {
        return mQuotaUsedShared;
    }

    public long getQuota() {
        return mQuota;
    }

    public String getUid() {
        return mUid;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * May return null, so unboxing the result directly into a boolean would throw.
     */
    public Boolean getIsEmailVerified() {
        return mIsEmailVerified;
    }

    public String getRole() {
        return mRole;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public DbxSiblingInfo getSiblingInfo() {
        return mSiblingInfo;
    }

    public Boolean getCanUsePhotos() {
        return mCanUsePhotos;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof DbxAccountInfo2) {
            DbxAccountInfo2 o = (DbxAccountInfo2) other;
            // mRawJson and mUid are compared with equals directly, so they must be non-null. Every
            // other reference field counts as equal when both sides are null or when equals holds,
            // and the longs are compared with ==.
            return this.mRawJson.equals(o.mRawJson) && this.mQuotaUsedNormal == o.mQuotaUsedNormal && this.mQuotaUsedShared == o.mQuotaUsedShared && this.mQuota == o.mQuota && this.mUid.equals(o.mUid) && (this.mEmail == null && o.mEmail == null || (this.mEmail != null && this.mEmail.equals(o.mEmail))) && (this.mIsEmailVerified == null && o.mIsEmailVerified == null || (this.mIsEmailVerified != null && this.mIsEmailVerified.equals(o.mIsEmailVerified))) && (this.mRole == null && o.mRole == null || (this.mRole != null && this.mRole.equals(o.mRole))) && (this.mDisplayName == null && o.mDisplayName == null || (this.mDisplayName != null && this.mDisplayName.equals(o.mDisplayName))) && (this.mUserName == null && o.mUserName == null || (this.mUserName != null && this.mUserName.equals(o.mUserName))) && (this.mOrgName == null && o.mOrgName == null || (this.mOrgName != null && this.mOrgName.equals(o.mOrgName))) && (this.mSiblingInfo == null && o.mSiblingInfo == null || (this.mSiblingInfo != null && this.mSiblingInfo.equals(o.mSiblingInfo))) && (this.mCanUsePhotos == null && o.mCanUsePhotos == null || (this.mCanUsePhotos != null && this.mCanUsePhotos.equals(o.mCanUsePhotos)));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int __result = 17;
        // Uses the same field order and null rules as equals, which keeps the equals/hashCode
        // contract; a null field adds 0 after the multiply by 31.
        __result = __result * 31 + mRawJson.hashCode();
        // >>> binds tighter than ^, so this is x ^ (x >>> 32), which folds the high half into the
        // low half; for example, x = 0x100000005 gives 0x100000004, which casts to 4.
        __result = __result * 31 + (int) (mQuotaUsedNormal ^ mQuotaUsedNormal >>> 32);
        __result = __result * 31 + (int) (mQuotaUsedShared ^ mQuotaUsedShared >>> 32);
        __result = __result * 31 + (int) (mQuota ^ mQuota >>> 32);
        __result = __result * 31 + mUid.hashCode();
        __result = __result * 31 + (mEmail == null ? 0 : mEmail.hashCode());
        __result = __result * 31 + (mIsEmailVerified == null ? 0 : mIsEmailVerified.hashCode());
        __result = __result * 31 + (mRole == null ? 0 : mRole.hashCode());
        __result = __result * 31 + (mDisplayName == null ? 0 : mDisplayName.hashCode());
        __result = __result * 31 + (mUserName == null ? 0 : mUserName.hashCode());
        __result = __result * 31 + (mOrgName == null ? 0 : mOrgName.hashCode());
        __result = __result * 31 + (mSiblingInfo == null ? 0 : mSiblingInfo.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a null (0) stays distinct
        // from both.
        __result = __result * 31 + (mCanUsePhotos != null ? mCanUsePhotos.hashCode() : 0);
        return __result;
    }

    @Override
    public String toString() {
        // Prints every field, including the whole raw JSON, and prints nested objects through
        // their own toString.
        return "DbxAccountInfo2{mRawJson=" + mRawJson + ",mQuotaUsedNormal=" + mQuotaUsedNormal + ",mQuotaUsedShared=" + mQuotaUsedShared + ",mQuota=" + mQuota + ",mUid=" + mUid + ",mEmail=" + mEmail + ",mIsEmailVerified=" + mIsEmailVerified + ",mRole=" + mRole + ",mDisplayName=" + mDisplayName + ",mUserName=" + mUserName + ",mOrgName=" + mOrgName + ",mSiblingInfo=" + mSiblingInfo + ",mCanUsePhotos=" + mCanUsePhotos + "}";
    }
}

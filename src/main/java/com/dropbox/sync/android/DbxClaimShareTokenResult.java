/*
 * Carries the outcome of claiming a share token: a DbxClaimShareTokenStatus plus the intended
 * recipient, its DbxContactVectorType, room and post ids, a boxed server auto-verification flag
 * and an alias verification email. All seven fields are final and set only by the constructor;
 * beyond that the class has just getters and toString.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxClaimShareTokenResult {
    final String mAliasVerificationEmail;
    /**
     * Boxed Boolean, so null is representable; unboxing a null result throws NullPointerException.
     */
    final Boolean mAutoVerifiedOnServer;
    final String mIntendedRecipient;
    final DbxContactVectorType mIntendedRecipientContactType;
    final String mPostId;
    final String mRoomId;
    final DbxClaimShareTokenStatus mStatus;

    /**
     * Parameter order differs from field declaration order: status comes first and the email last,
     * matching toString; with five String parameters, a swapped argument still compiles.
     */
    public DbxClaimShareTokenResult(DbxClaimShareTokenStatus mStatus, String mIntendedRecipient, DbxContactVectorType mIntendedRecipientContactType, String mRoomId, String mPostId, Boolean mAutoVerifiedOnServer, String mAliasVerificationEmail) {
        this.mStatus = mStatus;
        this.mIntendedRecipient = mIntendedRecipient;
        this.mIntendedRecipientContactType = mIntendedRecipientContactType;
        this.mRoomId = mRoomId;
        this.mPostId = mPostId;
        this.mAutoVerifiedOnServer = mAutoVerifiedOnServer;
        this.mAliasVerificationEmail = mAliasVerificationEmail;
    }

    public DbxClaimShareTokenStatus getStatus() {
        return this.mStatus;
    }

    public String getIntendedRecipient() {
        return this.mIntendedRecipient;
    }

    public DbxContactVectorType getIntendedRecipientContactType() {
        return this.mIntendedRecipientContactType;
    }

    public String getRoomId() {
        return this.mRoomId;
    }

    public String getPostId() {
        return this.mPostId;
    }

    public Boolean getAutoVerifiedOnServer() {
        return this.mAutoVerifiedOnServer;
    }

    public String getAliasVerificationEmail() {
        return this.mAliasVerificationEmail;
    }

    public String toString() {
        return "DbxClaimShareTokenResult{mStatus=" + this.mStatus + ",mIntendedRecipient=" + this.mIntendedRecipient + ",mIntendedRecipientContactType=" + this.mIntendedRecipientContactType + ",mRoomId=" + this.mRoomId + ",mPostId=" + this.mPostId + ",mAutoVerifiedOnServer=" + this.mAutoVerifiedOnServer + ",mAliasVerificationEmail=" + this.mAliasVerificationEmail + "}";
    }
}

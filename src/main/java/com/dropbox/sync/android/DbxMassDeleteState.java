/*
 * Fixed snapshot that combines a mass-delete status with the candidate info and the deletion
 * result, each returned unchanged by its getter.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
final public class DbxMassDeleteState {
    /**
     * No argument is checked, so any of the three may be null; toString then prints the word null
     * for it.
     */
    public DbxMassDeleteState(DbxMassDeleteStatus status, DbxMassDeleteInfo candidateInfo, DbxDeletePhotosResult deletionResult) {
        this.mStatus = status;
        this.mCandidateInfo = candidateInfo;
        this.mDeletionResult = deletionResult;
    }

    final DbxMassDeleteStatus mStatus;
    final DbxMassDeleteInfo mCandidateInfo;
    final DbxDeletePhotosResult mDeletionResult;

    public DbxMassDeleteStatus getStatus() {
        return mStatus;
    }

    public DbxMassDeleteInfo getCandidateInfo() {
        return mCandidateInfo;
    }

    public DbxDeletePhotosResult getDeletionResult() {
        return mDeletionResult;
    }

    @Override
    public String toString() {
        // Nests the candidate info's own toString output inside this one.
        return "DbxMassDeleteState" +
                "{" +
                "mStatus=" + mStatus +
                "," + "mCandidateInfo=" + mCandidateInfo +
                "," + "mDeletionResult=" + mDeletionResult +
                "}";
    }
}

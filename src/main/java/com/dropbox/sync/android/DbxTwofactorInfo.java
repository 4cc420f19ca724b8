/*
 * Immutable record of a two-factor checkpoint: the token string, a DbxTwofactorDeliveryMode, the
 * token expiration as a long, and a user-visible description. The constructor stores its four
 * arguments unchanged, the final fields keep them, and the getters return them.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen()
public final class DbxTwofactorInfo {
    /**
     * Package-private, readable directly by code in this package.
     */
    final String mCheckpointToken;
    final DbxTwofactorDeliveryMode mDeliveryMode;
    final long mCheckpointTokenExpirationUtcMs;
    final String mUserVisibleTwofactorDesc;

    /**
     * Nothing is validated; a null token or description, or any expiration value, is kept as
     * given.
     */
    public DbxTwofactorInfo(String mCheckpointToken,
                            DbxTwofactorDeliveryMode mDeliveryMode,
                            long mCheckpointTokenExpirationUtcMs,
                            String mUserVisibleTwofactorDesc) {
        this.mCheckpointToken = mCheckpointToken;
        this.mDeliveryMode = mDeliveryMode;
        this.mCheckpointTokenExpirationUtcMs = mCheckpointTokenExpirationUtcMs;
        this.mUserVisibleTwofactorDesc = mUserVisibleTwofactorDesc;
    }

    public String getCheckpointToken() { return mCheckpointToken; }

    public DbxTwofactorDeliveryMode getDeliveryMode() { return mDeliveryMode; }

    public long getCheckpointTokenExpirationUtcMs() { return mCheckpointTokenExpirationUtcMs; }

    public String getUserVisibleTwofactorDesc() { return mUserVisibleTwofactorDesc; }

    @Override
    public String toString() {
        // Prints all four fields, the checkpoint token among them.
        return "DbxTwofactorInfo" + "{" +
            "mCheckpointToken=" + mCheckpointToken + "," +
            "mDeliveryMode=" + mDeliveryMode + "," +
            "mCheckpointTokenExpirationUtcMs=" + mCheckpointTokenExpirationUtcMs + "," +
            "mUserVisibleTwofactorDesc=" + mUserVisibleTwofactorDesc +
        "}";
    }

}

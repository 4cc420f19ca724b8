/*
 * Immutable holder of a status string, a response type string and an optional Integer token, fixed
 * at construction and read through getters.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen public final class DbxSubscriptionUpgradeResponse {

    final String mStatus;

    final String mResponseType;

    /**
     * A boxed Integer, so unlike an int it can be null; unboxing a null value into an int throws
     * NullPointerException.
     */
    final Integer mReferenceToken;

    public DbxSubscriptionUpgradeResponse(String status,
                                          String responseType,
                                          Integer referenceToken) {
        mStatus = status;
        mResponseType = responseType;
        mReferenceToken = referenceToken;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getResponseType() {
        return mResponseType;
    }

    public Integer getReferenceToken() {
        return mReferenceToken;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DbxSubscriptionUpgradeResponse");
        {
            sb.append('{');
            sb.append("mStatus=");
            sb.append(mStatus);
            sb.append(',');
            sb.append("mResponseType=");
            sb.append(mResponseType);
            sb.append(',');
            sb.append("mReferenceToken=");
            // A null token is appended as the text null, giving ...mReferenceToken=null}.
            sb.append(mReferenceToken);
            sb.append('}');
        }
        return sb.toString();
    }

}

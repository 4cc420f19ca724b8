/*
 * Immutable holder of three strings, a status, a payload and a subscription id, set by the
 * constructor and exposed through getters, with a toString for logging.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/** Payload containing relevant subscription information. */
@JniGen public final class DbxSubscriptionPayloadResponse {

    final String mStatus;

    final String mPayload;

    final String mSubscriptionId;

    /**
     * There is no equals or hashCode, so instances compare by identity; nulls are accepted and
     * print as null.
     */
    public DbxSubscriptionPayloadResponse(String status,
                                          String payload,
                                          String subscriptionId) {
        mStatus = status;
        mPayload = payload;
        mSubscriptionId = subscriptionId;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getPayload() {
        return mPayload;
    }

    public String getSubscriptionId() {
        return mSubscriptionId;
    }

    @Override
    public String toString() {
        // Output looks like
        // DbxSubscriptionPayloadResponse{mStatus=s,mPayload=p,mSubscriptionId=i}, with the whole
        // payload inlined however long it is.
        StringBuilder sb = new StringBuilder();
        sb.append("DbxSubscriptionPayloadResponse");
        {
            sb.append('{');
            sb.append("mStatus=");
            sb.append(mStatus);
            sb.append(',');
            sb.append("mPayload=");
            sb.append(mPayload);
            sb.append(',');
            sb.append("mSubscriptionId=");
            sb.append(mSubscriptionId);
            sb.append('}');
        }
        return sb.toString();
    }

}

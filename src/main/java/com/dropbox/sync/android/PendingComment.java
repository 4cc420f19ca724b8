package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.Date;

/**
 * The state of a comment that has not been delivered yet.
 */
@JniGen
public final class PendingComment {

    /**
     * Fields are final and set only in the constructor.
     */
    final String mClientId;
    final String mRawCommentText;
    final String mTargetActivityKey;
    final String mTargetCommentActivityKey;
    /**
     * The Date is stored and returned by reference, so a caller that mutates it changes this
     * comment's time.
     */
    final Date mWhen;
    final CommentStatus mStatus;

    /**
     * No argument is checked, so any field may be null.
     */
    public PendingComment(String clientId, String rawCommentText,
                          String targetActivityKey,
                          String targetCommentActivityKey,
                          Date when, CommentStatus status)
    {
        mClientId = clientId;
        mRawCommentText = rawCommentText;
        mTargetActivityKey = targetActivityKey;
        mTargetCommentActivityKey = targetCommentActivityKey;
        mWhen = when;
        mStatus = status;
    }

    /** Returns the client ID of this comment. */
    public String getClientId() {
        return mClientId;
    }

    /** Returns the wiki text of the comment. */
    public String getRawCommentText() {
        return mRawCommentText;
    }

    /** Returns the key of the activity this comment targets. */
    public String getTargetActivityKey() {
        return mTargetActivityKey;
    }

    /** Returns the key of the comment this comment replies to. */
    public String getTargetCommentActivityKey() {
        return mTargetCommentActivityKey;
    }

    /** Returns the time of this comment. */
    public Date getWhen() {
        return mWhen;
    }

    /** Returns the {@code CommentStatus} for this comment. */
    public CommentStatus getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        // Null fields print as "null". The raw comment text appears in full.
        StringBuilder buf = new StringBuilder();
        buf.append("PendingComment{");
        buf.append("mClientId=").append(mClientId).append(',');
        buf.append("mRawCommentText=").append(mRawCommentText).append(',');
        buf.append("mTargetActivityKey=").append(mTargetActivityKey).append(',');
        buf.append("mTargetCommentActivityKey=").append(mTargetCommentActivityKey).append(',');
        buf.append("mWhen=").append(mWhen).append(',');
        buf.append("mStatus=").append(mStatus).append("}");
        return buf.toString();
    }
}

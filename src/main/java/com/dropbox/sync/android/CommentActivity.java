/*
 * Holds one comment activity as a plain record: the base activity, client id, displayed and raw
 * comment text, metadata, resolved flag, commenting user, time and reply list. The constructor
 * stores each argument as given, and each getter returns the same reference. Whoever holds the
 * Date or the ArrayList can therefore still change what this object reports.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.Date;

@JniGen
public final class CommentActivity {

    final BaseActivity mBase;
    final String mClientId;
    final String mCommentText;
    final String mRawCommentText;
    final CommentMetadata mMetadata;
    final boolean mResolved;
    final ActivityUser mCommentingUser;
    final Date mWhen;
    /**
     * This is a raw ArrayList, so the compiler does not check the element type. toString prints it
     * using the list's own toString.
     */
    final ArrayList mReplyComments;

    /**
     * There are no null checks and no copies, so every argument, including null, is kept exactly
     * as passed.
     */
    public CommentActivity(BaseActivity base,
                           String clientId,
                           String commentText,
                           String rawCommentText,
                           CommentMetadata metadata,
                           boolean resolved,
                           ActivityUser commentingUser,
                           Date when,
                           ArrayList replyComments) {
        this.mBase = base;
        this.mClientId = clientId;
        this.mCommentText = commentText;
        this.mRawCommentText = rawCommentText;
        this.mMetadata = metadata;
        this.mResolved = resolved;
        this.mCommentingUser = commentingUser;
        this.mWhen = when;
        this.mReplyComments = replyComments;
    }

    public BaseActivity getBase() {
        return mBase;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getCommentText() {
        return mCommentText;
    }

    public String getRawCommentText() {
        return mRawCommentText;
    }

    public CommentMetadata getMetadata() {
        return mMetadata;
    }

    public boolean getResolved() {
        return mResolved;
    }

    public ActivityUser getCommentingUser() {
        return mCommentingUser;
    }

    public Date getWhen() {
        return mWhen;
    }

    public ArrayList getReplyComments() {
        return mReplyComments;
    }

    /**
     * Joins every field into one line in declaration order, separated by commas; null fields print
     * as "null". The class defines no equals or hashCode, so two instances compare by identity.
     */
    @Override
    public String toString() {
        return "CommentActivity{" +
               "mBase=" + mBase + "," +
               "mClientId=" + mClientId + "," +
               "mCommentText=" + mCommentText + "," +
               "mRawCommentText=" + mRawCommentText + "," +
               "mMetadata=" + mMetadata + "," +
               "mResolved=" + mResolved + "," +
               "mCommentingUser=" + mCommentingUser + "," +
               "mWhen=" + mWhen + "," +
               "mReplyComments=" + mReplyComments +
               "}";
    }
}

package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * Immutable holder built by native code. The lists are stored as passed, not copied, so changes to
 * them show through the getters.
 */
@JniGen
public final class FileActivity {
    final BaseActivity mBase;
    final boolean mFeedbackOff;
    final ArrayList mComments;
    final ArrayList mPendingComments;
    final ArrayList mUsersToNotify;

    // This class is aware by the C++ code. Do not change the
    // constructor signature.
    public FileActivity(BaseActivity base,
            ArrayList comments,
            ArrayList pendingComments,
            ArrayList usersToNotify,
            boolean feedbackOff) {
        // The constructor takes feedbackOff last, unlike the field order. Native code depends on
        // the parameter order, not the field order.
        mBase = base;
        mComments = comments;
        mPendingComments = pendingComments;
        mUsersToNotify = usersToNotify;
        mFeedbackOff = feedbackOff;
    }

    // These are aware by the C++ code. Do not change the function names.
    public BaseActivity getBase() { return mBase; }
    public ArrayList getComments() { return mComments; }
    public ArrayList getPendingComments() { return mPendingComments; }
    public ArrayList getUsersToNotify() { return mUsersToNotify; }
    public boolean getFeedbackOff() { return mFeedbackOff; }

    @Override
    public String toString() {
        // Prints every field, including the full comment lists.
        return "FileActivity{mBase=" + mBase +
            ",mComments=" + mComments +
            ",mPendingComments=" + mPendingComments +
            ",mUsersToNotify=" + mUsersToNotify +
            ",mFeedbackOff=" + mFeedbackOff +
            "}";
    }
}

/*
 * Value holder for a user's account id, display name and three URL strings, set once in the
 * constructor and exposed through getters and toString. No argument is validated, so any field may
 * be null, which toString prints as the text null.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * A simple model for a Dropbox user.
 */
@JniGen
public final class ActivityUser {

    /**
     * Fields are package-private, so code in this package can read them directly as well as
     * through the getters.
     */
    final String mDbxAccountId;
    final String mDisplayName;
    final String mInitialsUrl;
    final String mPhotoCircleUrl;
    final String mPhotoUrl;

    public ActivityUser(final String dbxAccountId,
                        final String displayName,
                        final String initialsUrl,
                        final String photoCircleUrl,
                        final String photoUrl) {
        this.mDbxAccountId = dbxAccountId;
        this.mDisplayName = displayName;
        this.mInitialsUrl = initialsUrl;
        this.mPhotoCircleUrl = photoCircleUrl;
        this.mPhotoUrl = photoUrl;
    }

    public String getDbxAccountId() {
        return mDbxAccountId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getInitialsUrl() {
        return mInitialsUrl;
    }

    public String getPhotoCircleUrl() {
        return mPhotoCircleUrl;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    @Override
    public String toString() {
        // Joins the fields as name=value pairs separated by commas, for example
        // ActivityUser{mDbxAccountId=a,mDisplayName=b,...}.
        return "ActivityUser{" +
                "mDbxAccountId=" + mDbxAccountId +
                ",mDisplayName=" + mDisplayName +
                ",mInitialsUrl=" + mInitialsUrl +
                ",mPhotoCircleUrl=" + mPhotoCircleUrl +
                ",mPhotoUrl=" + mPhotoUrl +
                "}";
    }
}

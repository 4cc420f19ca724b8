/*
 * Holds the liking user and the time of the like; the constructor and getWhen pass the same Date
 * reference through without copying it, and neither argument is checked for null.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.Date;

/**
 * A simple model for a "like" by a user at a given time.
 */
@JniGen
public final class ActivityLike {

    final ActivityUser mLikingUser;
    final Date mWhen;

    public ActivityLike(final ActivityUser likingUser, final Date when) {
        this.mLikingUser = likingUser;
        this.mWhen = when;
    }

    public ActivityUser getLikingUser() {
        return mLikingUser;
    }

    public Date getWhen() {
        return mWhen;
    }

    @Override
    public String toString() {
        return "ActivityLike{" +
                "mLikingUser=" + mLikingUser +
                ",mWhen=" + mWhen +
                "}";
    }
}

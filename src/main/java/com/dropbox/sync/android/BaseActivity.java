/*
 * Value object for one activity entry: its type, key, acting and owning users, time, like count
 * and likes, all fixed by the constructor and returned by getters.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.Date;

@JniGen
public final class BaseActivity
{
    final ActivityType mType;
    final String mActivityKey;
    final ActivityUser mActingUser;
    final ActivityUser mOwningUser;
    final Date mWhen;
    final long mLikeCount;
    /**
     * Raw list of likes. The field is final, but the list object is shared, so changes made
     * through getLikes are visible here. Nothing ties its size to mLikeCount.
     */
    final ArrayList mLikes;

    public BaseActivity(ActivityType type,
                        String activityKey,
                        ActivityUser actingUser,
                        ActivityUser owningUser,
                        Date when,
                        long likeCount,
                        ArrayList likes)
    {
        this.mType = type;
        this.mActivityKey = activityKey;
        this.mActingUser = actingUser;
        this.mOwningUser = owningUser;
        this.mWhen = when;
        this.mLikeCount = likeCount;
        this.mLikes = likes;
    }

    public ActivityType getType()
    {
        return mType;
    }

    public String getActivityKey()
    {
        return mActivityKey;
    }

    public ActivityUser getActingUser()
    {
        return mActingUser;
    }

    public ActivityUser getOwningUser()
    {
        return mOwningUser;
    }

    public Date getWhen()
    {
        return mWhen;
    }

    public long getLikeCount()
    {
        return mLikeCount;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList getLikes()
    {
        return mLikes;
    }

    @Override
    public String toString() {
        // Each field is printed with its own toString, so mWhen appears in Date's default format,
        // and a null user prints as null.
        return "BaseActivity{" +
                "mType=" + mType + "," +
                "mActivityKey=" + mActivityKey + "," +
                "mActingUser=" + mActingUser + "," +
                "mOwningUser=" + mOwningUser + "," +
                "mWhen=" + mWhen + "," +
                "mLikeCount=" + mLikeCount + "," +
                "mLikes=" + mLikes +
                "}";
    }
}

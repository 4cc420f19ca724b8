package com.dropbox.android_util.activity.base;

/**
 * Counter whose calls return the new value, e.g. 0 becomes 1 on increment.
 */
public class ActivityCounter {

    private int count = 0;

    public int decrement() { return --count; }

    public int increment() { return ++count; }

    /** Activities of the app started and not yet stopped. */
    public static int getActivityCount() {
        return ActivityDelegate.counter.count;
    }

}

/*
 * Holds the instance-state keys for a saved activity result and routes each result to a listener's
 * handleActivityResult, rejecting a nested dispatch; ActivityDelegate builds on it.
 */
package com.dropbox.android_util.activity.base;

import android.content.Intent;

public abstract class ActivityResultDelegate {

    protected static final String SIS_KEY_ACTIVITY_RESULT_CODE = "SIS_KEY_ACTIVITY_RESULT_CODE";
    protected static final String SIS_KEY_ACTIVITY_RESULT_DATA = "SIS_KEY_ACTIVITY_RESULT_DATA";

    private final ActivityResultListener listener;

    private boolean handlingResult = false;

    ActivityResultDelegate(ActivityResultListener listener) {
        this.listener = listener;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // True only while the listener runs, so a dispatch started from inside
        // handleActivityResult throws instead of handling the result twice.
        if (handlingResult) {
            throw new IllegalStateException("Don't call super.onActivityResult(). It doesn't make sense.");
        }
        handlingResult = true;
        listener.handleActivityResult(requestCode, resultCode, data);
        handlingResult = false;
    }
}

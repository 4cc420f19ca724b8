/*
 * Receives the earlier transform state first, then the new one.
 */
package com.dropbox.android_util.widget;

public interface OnTransformChangedListener {

    void onTransformChanged(TransformState currentState, TransformState targetState);
}

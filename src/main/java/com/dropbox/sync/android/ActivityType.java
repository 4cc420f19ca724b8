/*
 * Kinds of activity; ordinals follow declaration order, so reordering constants changes them.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum ActivityType {

    ADD,

    EDIT,

    POST,

    FILE,

    COMMENT,

    NS_RELATED_EVENT,

}

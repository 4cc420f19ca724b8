/*
 * Two-valued rule, NEVER or ALWAYS, annotated with JniGen.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum GandalfOverrideRule {
    NEVER,
    ALWAYS
}

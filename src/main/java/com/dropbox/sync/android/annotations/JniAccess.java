package com.dropbox.sync.android.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member that native code reaches through JNI, so it must keep its name and signature.
 * Recorded in class files only.
 */
@Retention(RetentionPolicy.CLASS)
public @interface JniAccess {
}

/*
 * Marker annotation with no members, kept in class files but not visible through runtime
 * reflection.
 */
package com.dropbox.sync.android.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface JniGen {
}

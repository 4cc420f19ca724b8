package com.dropbox.ledger.android.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation that indicates that given method should be exposed to JNI.
 */
@Retention(RetentionPolicy.CLASS)
public @interface JniAccessInternal {}

package com.dropbox.carousel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Attaching this to a class will inform ProGuard to skip over the class.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ProGuardKeepClass {
}

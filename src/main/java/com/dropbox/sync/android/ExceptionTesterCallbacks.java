/*
 * Callback contract passed into ExceptionTester's callback tests, with one boolean method and one
 * void method.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class ExceptionTesterCallbacks {
    public abstract boolean thisMethodReturns();

    public abstract void thisMethodThrows();
}

/*
 * Declares test operations implemented by a native-backed subclass; create is a static native
 * factory, and three of the tests receive an ExceptionTesterCallbacks object.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class ExceptionTester {
    public static native ExceptionTester create();

    public abstract boolean testReturn();

    public abstract void testThrowArg();

    public abstract void testThrowResponse();

    public abstract boolean testCbReturn(ExceptionTesterCallbacks cbtc);

    public abstract void testCbThrow(ExceptionTesterCallbacks cbtc);

    public abstract void testCallDuringCbUnwinding(ExceptionTesterCallbacks cbtc);
}

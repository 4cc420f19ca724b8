/*
 * Wraps a native handle as an ExceptionTester and forwards each test method to a native function
 * that receives that handle, passing any ExceptionTesterCallbacks argument through unchanged. All
 * methods share the handle and an atomic destroyed flag. destroy releases the handle at most once,
 * finalize calls destroy as a fallback, and each forwarding method checks the flag before calling
 * native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class ExceptionTester$CppProxy extends ExceptionTester {
    /**
     * Native handle fixed at construction and never zero; it is the first argument of every native
     * call.
     */
    private final long nativeRef;
    /**
     * Flips to true once in destroy; after that the handle must not be passed to native code
     * again.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Only constructor; a zero handle is rejected with a RuntimeException, so every live instance
     * holds a nonzero handle.
     */
    private ExceptionTester$CppProxy(long nativeRef_arg) {
        if (nativeRef_arg == 0L) {
            throw new RuntimeException("nativeRef is zero");
        } else {
            nativeRef = nativeRef_arg;
            return;
        }
    }

    public void destroy() {
        // getAndSet returns the previous value, so only the first caller sees false and frees the
        // handle; repeated calls, or a call racing with finalize, do nothing.
        boolean _didSet = !destroyed.getAndSet(true);
        if (_didSet) {
            nativeDestroy(nativeRef);
        }
    }

    protected void finalize() throws Throwable {
        // Releases the handle when the object is collected without an explicit destroy; if destroy
        // already ran, this call is a no-op.
        destroy();
        super.finalize();
    }

    private static final boolean $assertionsDisabled;

    private native void nativeDestroy(long arg);

    public boolean testReturn() {
        // Runs only when assertions are enabled for ExceptionTester; a call after destroy then
        // fails with AssertionError before the handle reaches native code.
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_testReturn(nativeRef);
        }
    }

    private native boolean native_testReturn(long arg);

    public void testThrowArg() {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            native_testThrowArg(nativeRef);
            return;
        }
    }

    private native void native_testThrowArg(long arg);

    public void testThrowResponse() {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            native_testThrowResponse(nativeRef);
            return;
        }
    }

    private native void native_testThrowResponse(long arg);

    public boolean testCbReturn(ExceptionTesterCallbacks cbtc) {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            return native_testCbReturn(nativeRef, cbtc);
        }
    }

    private native boolean native_testCbReturn(long arg, ExceptionTesterCallbacks arg2);

    public void testCbThrow(ExceptionTesterCallbacks cbtc) {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            native_testCbThrow(nativeRef, cbtc);
            return;
        }
    }

    private native void native_testCbThrow(long arg, ExceptionTesterCallbacks arg2);

    public void testCallDuringCbUnwinding(ExceptionTesterCallbacks cbtc) {
        if (!$assertionsDisabled && destroyed.get()) {
            throw new AssertionError("trying to use a destroyed object");
        } else {
            native_testCallDuringCbUnwinding(nativeRef, cbtc);
            return;
        }
    }

    private native void native_testCallDuringCbUnwinding(long arg, ExceptionTesterCallbacks arg2);

    static {
        // Taken from the abstract class's desired assertion status, so enabling assertions for
        // ExceptionTester turns on the destroyed checks in every method.
        $assertionsDisabled = !ExceptionTester.class.desiredAssertionStatus();
    }
}

/*
 * Java proxy for a native ParameterStore held through a nonzero native reference: every getter,
 * setter and listener call passes that reference and its arguments straight to a matching native
 * method. destroy releases the native object and finalize calls it, with the destroyed flag making
 * sure the release runs at most once. After destroy the proxy must not be used; the assert in each
 * method catches that only when Java assertions are enabled.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class ParameterStore$CppProxy extends ParameterStore {
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private final long nativeRef;

    private ParameterStore$CppProxy(long nativeRef) {
        // A zero reference is rejected here, so every later native call receives a nonzero value.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef); public void destroy() {
        // getAndSet is atomic, so when destroy and finalize race only the first caller sees false
        // and calls nativeDestroy.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    @Override
    protected void finalize() throws Throwable {
        // Releases the native object even if destroy was never called explicitly.
        destroy();
        super.finalize();
    }

    /**
     * The 64-bit integer getter and setter declare no DbxException, unlike the other methods.
     */
    @Override public long getParameterI64(String name)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getParameterI64(this.nativeRef, name);
    }
        private native long native_getParameterI64(long nativeRef, String name);

    @Override public String getParameterStr(String name) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getParameterStr(this.nativeRef, name);
    }
        private native String native_getParameterStr(long nativeRef, String name);

    @Override public boolean getParameterBool(String name) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getParameterBool(this.nativeRef, name);
    }
        private native boolean native_getParameterBool(long nativeRef, String name);

    @Override public void setParameterI64(String name, long value)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setParameterI64(this.nativeRef, name, value);
    }
        private native void native_setParameterI64(long nativeRef, String name, long value);

    @Override public void setParameterStr(String name, String value) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setParameterStr(this.nativeRef, name, value);
    }
        private native void native_setParameterStr(long nativeRef, String name, String value);

    @Override public void setParameterBool(String name, boolean value) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setParameterBool(this.nativeRef, name, value);
    }
        private native void native_setParameterBool(long nativeRef, String name, boolean value);

    @Override public void registerListener(ParameterStoreListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerListener(this.nativeRef, listener);
    }
        private native void native_registerListener(long nativeRef, ParameterStoreListener listener);

    @Override public void unregisterListener(ParameterStoreListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterListener(this.nativeRef, listener);
    }
        private native void native_unregisterListener(long nativeRef, ParameterStoreListener listener);
}

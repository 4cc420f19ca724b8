/*
 * Wraps a native phone-number object, held as a long handle, behind the DbxLibphonenumber API.
 * Each overriding method asserts that the handle is still live and then forwards the handle and
 * its arguments to a matching native method. destroy frees the native object once, guarded by an
 * AtomicBoolean, and finalize calls destroy for proxies that are collected without it. The
 * callbacks object given to registerCallbacks is passed as is to native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxLibphonenumber$CppProxy extends DbxLibphonenumber
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    
    private DbxLibphonenumber$CppProxy(long nativeRef)
    {
        // A zero handle is rejected here, so later native calls never receive zero.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // Only the caller that flips the flag from false to true reaches nativeDestroy; later
        // calls do nothing.
        if (!destroyed.getAndSet(true))
            nativeDestroy(this.nativeRef);
    }
    @Override
    public void registerCallbacks(DbxLibphonenumberCallbacks pCallbacks)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerCallbacks(this.nativeRef, pCallbacks);
    }
    @Override
    public DbxPhoneNumber parse(String pNumberString) throws DbxException
    {
        // The assertion is skipped when assertions are disabled.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_parse(this.nativeRef, pNumberString);
    }
    @Override
    public ArrayList batchParse(ArrayList pNumberStrings)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_batchParse(this.nativeRef, pNumberStrings);
    }
    @Override
    public void setDefaultCountryCode(String pCountryCode) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setDefaultCountryCode(this.nativeRef, pCountryCode);
    }
    @Override
    public String getDefaultCountryCode()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getDefaultCountryCode(this.nativeRef);
    }
    @Override
    protected void finalize() throws Throwable
    {
        // Frees the native object if destroy was never called; after an earlier destroy this is a
        // no-op.
        destroy();
        super.finalize();
    }
    private native void nativeDestroy(long nativeRef);
    private native void native_registerCallbacks(long nativeRef, DbxLibphonenumberCallbacks pCallbacks);
    private native DbxPhoneNumber native_parse(long nativeRef, String pNumberString);
    private native ArrayList native_batchParse(long nativeRef, ArrayList pNumberStrings);
    private native void native_setDefaultCountryCode(long nativeRef, String pCountryCode);
    private native String native_getDefaultCountryCode(long nativeRef);
}

/*
 * Java proxy that forwards every Stormcrow call to a native object identified by nativeRef, after
 * asserting that destroy has not yet run. Results such as the feature name list, the variant map
 * and variant strings come straight back from native code. Two listener kinds can be registered
 * and unregistered. shutdown is a separate native call from destroy, which calls nativeDestroy at
 * most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class Stormcrow$CppProxy extends Stormcrow
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private Stormcrow$CppProxy(long nativeRef)
    {
        // Rejects a zero handle up front, so every later native_ call receives a nonzero value.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public void destroy()
    {
        // Of several destroy calls, including one from finalize, only the one that switches the
        // flag from false to true reaches nativeDestroy.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        // Runs when the object is collected without an explicit destroy; if destroy already ran,
        // this call does nothing native.
        destroy();
        super.finalize();
    }

    @Override
    public boolean getStormcrowFromServer()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getStormcrowFromServer(this.nativeRef);
    }
    private native boolean native_getStormcrowFromServer(long _nativeRef);

    @Override
    public boolean getStormcrowFromServerNoAuth()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getStormcrowFromServerNoAuth(this.nativeRef);
    }
    private native boolean native_getStormcrowFromServerNoAuth(long _nativeRef);

    @Override
    public boolean hasUser()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_hasUser(this.nativeRef);
    }
    private native boolean native_hasUser(long _nativeRef);

    @Override
    public ArrayList listFeatureNames()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // A raw ArrayList straight from native code; the signature does not fix its element type.
        return native_listFeatureNames(this.nativeRef);
    }
    private native ArrayList native_listFeatureNames(long _nativeRef);

    @Override
    public HashMap getFeatureVariants()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // A raw HashMap from native code, handed to the caller without copying or wrapping.
        return native_getFeatureVariants(this.nativeRef);
    }
    private native HashMap native_getFeatureVariants(long _nativeRef);

    @Override
    public String getVariant(String feature) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // native_getVariant declares no exception, yet JNI code may throw a checked one;
        // DbxException is declared here so callers must handle it.
        return native_getVariant(this.nativeRef, feature);
    }
    private native String native_getVariant(long _nativeRef, String feature);

    @Override
    public String getVariantAndLog(String feature)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Unlike getVariant, this declares no checked exception.
        return native_getVariantAndLog(this.nativeRef, feature);
    }
    private native String native_getVariantAndLog(long _nativeRef, String feature);

    @Override
    public void logExposure(String feature, String variant)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Both strings go to native code unchanged; the Java side does no null check.
        native_logExposure(this.nativeRef, feature, variant);
    }
    private native void native_logExposure(long _nativeRef, String feature, String variant);

    @Override
    public void registerStormcrowListener(StormcrowListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The listener object itself goes to native code, which can then call its methods.
        native_registerStormcrowListener(this.nativeRef, listener);
    }
    private native void native_registerStormcrowListener(long _nativeRef, StormcrowListener listener);

    @Override
    public void unregisterStormcrowListener(StormcrowListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterStormcrowListener(this.nativeRef, listener);
    }
    private native void native_unregisterStormcrowListener(long _nativeRef, StormcrowListener listener);

    @Override
    public void registerStormcrowLogListener(StormcrowLogListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerStormcrowLogListener(this.nativeRef, listener);
    }
    private native void native_registerStormcrowLogListener(long _nativeRef, StormcrowLogListener listener);

    @Override
    public void unregisterStormcrowLogListener(StormcrowLogListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterStormcrowLogListener(this.nativeRef, listener);
    }
    private native void native_unregisterStormcrowLogListener(long _nativeRef, StormcrowLogListener listener);

    @Override
    public void shutdown()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // shutdown does not set the destroyed flag, so the proxy still accepts calls afterwards,
        // and destroy is still needed to reach nativeDestroy.
        native_shutdown(this.nativeRef);
    }
    private native void native_shutdown(long _nativeRef);
}

/*
 * Implements DbxUpgradePathTracker by forwarding each call to a native method, passing along the
 * handle in nativeRef. The destroyed flag gates the handle's lifetime: destroy releases it once,
 * finalize calls destroy, and each forwarding method asserts the flag is still false before using
 * the handle.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen()
final class DbxUpgradePathTracker$CppProxy extends DbxUpgradePathTracker
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private DbxUpgradePathTracker$CppProxy(long nativeRef)
    {
        // A zero handle is rejected here, so every instance holds a nonzero nativeRef.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long _nativeRef);
    public void destroy()
    {
        // getAndSet makes release happen once: of repeated or concurrent calls, only the first
        // sees false.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws java.lang.Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void appLaunched(String versionNameAppLaunched, String gitRevisionAppLaunched)
    {
        // Checked only when Java assertions are enabled; otherwise the call is forwarded
        // regardless.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_appLaunched(this.nativeRef, versionNameAppLaunched, gitRevisionAppLaunched);
    }
    private native void native_appLaunched(long _nativeRef, String versionNameAppLaunched, String gitRevisionAppLaunched);

    @Override
    public ArrayList getVersionHistory()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getVersionHistory(this.nativeRef);
    }
    private native ArrayList native_getVersionHistory(long _nativeRef);

    @Override
    public ArrayList getGitRevisionHistory()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getGitRevisionHistory(this.nativeRef);
    }
    private native ArrayList native_getGitRevisionHistory(long _nativeRef);
}

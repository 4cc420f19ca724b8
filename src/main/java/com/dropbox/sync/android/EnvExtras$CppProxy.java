/*
 * Implements EnvExtras by forwarding each call to a private native method that takes the nativeRef
 * handle first and the caller's arguments unchanged, returning whatever the native side returns.
 * No method keeps Java-side state besides the handle and the destroyed flag, so getters such as
 * isBetaBuild or getNetworkStatus reflect only native state. The handle must be nonzero at
 * construction, destroy releases it at most once, and finalize calls destroy so collection
 * releases a handle never freed explicitly.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen()
final class EnvExtras$CppProxy extends EnvExtras
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private EnvExtras$CppProxy(long nativeRef)
    {
        // Rejecting zero here means every instance carries a nonzero handle.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long _nativeRef);
    public void destroy()
    {
        // Only the caller that flips the flag from false to true releases the handle, so repeated
        // or concurrent destroy calls free it once.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws java.lang.Throwable
    {
        // After an explicit destroy the flag is already true, so this call releases nothing
        // further.
        destroy();
        super.finalize();
    }

    @Override
    public void init(DbxAvailableBytesComputer computer, PerfTracer perfTracer)
    {
        // Active only with Java assertions enabled; with them off, a call after destroy still
        // reaches the native method, here and in every method below.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The computer and tracer objects are handed to native code by reference; nothing in Java
        // keeps them, so getAvailableBytesComputer below also asks the native side.
        native_init(this.nativeRef, computer, perfTracer);
    }
    private native void native_init(long _nativeRef, DbxAvailableBytesComputer computer, PerfTracer perfTracer);

    @Override
    public long computeAvailableBytes()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns the native long directly; Java applies no unit conversion, clamping or caching.
        return native_computeAvailableBytes(this.nativeRef);
    }
    private native long native_computeAvailableBytes(long _nativeRef);

    @Override
    public long computeDeviceTotalStorageBytes()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Like computeAvailableBytes, a raw long from native code, unconverted.
        return native_computeDeviceTotalStorageBytes(this.nativeRef);
    }
    private native long native_computeDeviceTotalStorageBytes(long _nativeRef);

    @Override
    public DbxAvailableBytesComputer getAvailableBytesComputer()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getAvailableBytesComputer(this.nativeRef);
    }
    private native DbxAvailableBytesComputer native_getAvailableBytesComputer(long _nativeRef);

    @Override
    public void setBatteryChargingState(DbxChargingState newChargingState) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The native declaration has no throws clause, but Java does not check exceptions thrown
        // from native code, so declaring DbxException here lets callers catch one raised there;
        // the two setters below work the same way.
        native_setBatteryChargingState(this.nativeRef, newChargingState);
    }
    private native void native_setBatteryChargingState(long _nativeRef, DbxChargingState newChargingState);

    @Override
    public void setBatteryLevel(DbxBatteryLevel batteryLevel) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setBatteryLevel(this.nativeRef, batteryLevel);
    }
    private native void native_setBatteryLevel(long _nativeRef, DbxBatteryLevel batteryLevel);

    @Override
    public void setNetworkStatus(DbxNetworkStatus networkStatus) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setNetworkStatus(this.nativeRef, networkStatus);
    }
    private native void native_setNetworkStatus(long _nativeRef, DbxNetworkStatus networkStatus);

    @Override
    public DbxNetworkStatus getNetworkStatus()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // No Java copy of the status set by setNetworkStatus is kept; this reads it back from
        // native code.
        return native_getNetworkStatus(this.nativeRef);
    }
    private native DbxNetworkStatus native_getNetworkStatus(long _nativeRef);

    @Override
    public DbxLoginResultWStatus login(String deviceName, String email, String password)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Device name, email and password go to native code unchecked; no checked exception is
        // declared, so results reach callers through the returned DbxLoginResultWStatus.
        return native_login(this.nativeRef, deviceName, email, password);
    }
    private native DbxLoginResultWStatus native_login(long _nativeRef, String deviceName, String email, String password);

    @Override
    public DbxHttpStatus twofactorResend(String checkpointToken)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Nothing in Java checks the token against a DbxTwofactorInfo or its expiration before
        // forwarding.
        return native_twofactorResend(this.nativeRef, checkpointToken);
    }
    private native DbxHttpStatus native_twofactorResend(long _nativeRef, String checkpointToken);

    @Override
    public DbxLoginInfoWStatus twofactorVerify(String checkpointToken, String code)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Token and code are forwarded as given; an empty or wrong code is not screened in Java.
        return native_twofactorVerify(this.nativeRef, checkpointToken, code);
    }
    private native DbxLoginInfoWStatus native_twofactorVerify(long _nativeRef, String checkpointToken, String code);

    @Override
    public void passwordReset(String email)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns nothing and declares no checked exception, so the caller gets no result from
        // this call.
        native_passwordReset(this.nativeRef, email);
    }
    private native void native_passwordReset(long _nativeRef, String email);

    @Override
    public DbxLoginInfoWStatus createAccount(String deviceName, String email, String password, String fullName, String referral)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // All five strings are forwarded as given, including null.
        return native_createAccount(this.nativeRef, deviceName, email, password, fullName, referral);
    }
    private native DbxLoginInfoWStatus native_createAccount(long _nativeRef, String deviceName, String email, String password, String fullName, String referral);

    @Override
    public DbxAccountInfoResult accountInfo(String oauthHeader, String oauthCookie)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Both strings are passed unchanged; neither is parsed or required to be non-null in Java.
        return native_accountInfo(this.nativeRef, oauthHeader, oauthCookie);
    }
    private native DbxAccountInfoResult native_accountInfo(long _nativeRef, String oauthHeader, String oauthCookie);

    @Override
    public DbxAccountInfo2 accountInfoFromRawJson(String rawJson)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The JSON text is not parsed in Java; conversion to DbxAccountInfo2 happens in the native
        // method.
        return native_accountInfoFromRawJson(this.nativeRef, rawJson);
    }
    private native DbxAccountInfo2 native_accountInfoFromRawJson(long _nativeRef, String rawJson);

    @Override
    public void gandalfInit(String headerName, ArrayList requesterCohorts)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Java makes no copy of the raw cohort list before the native call; the caller's list
        // object is what is passed.
        native_gandalfInit(this.nativeRef, headerName, requesterCohorts);
    }
    private native void native_gandalfInit(long _nativeRef, String headerName, ArrayList requesterCohorts);

    @Override
    public Gandalf getGandalfInstance() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The only getter here that declares DbxException, which lets callers catch one raised by
        // the native method.
        return native_getGandalfInstance(this.nativeRef);
    }
    private native Gandalf native_getGandalfInstance(long _nativeRef);

    @Override
    public void stormcrowInit(String cacheDir)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The directory string goes to native code unchecked; whether it exists is not tested in
        // Java.
        native_stormcrowInit(this.nativeRef, cacheDir);
    }
    private native void native_stormcrowInit(long _nativeRef, String cacheDir);

    @Override
    public Stormcrow getStormcrowInstance()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getStormcrowInstance(this.nativeRef);
    }
    private native Stormcrow native_getStormcrowInstance(long _nativeRef);

    @Override
    public void initializeLocalizationCallbacks(DbxLocalizationCallbacks callbacks)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The callbacks object is handed to native code by reference; this class keeps no
        // reference of its own.
        native_initializeLocalizationCallbacks(this.nativeRef, callbacks);
    }
    private native void native_initializeLocalizationCallbacks(long _nativeRef, DbxLocalizationCallbacks callbacks);

    @Override
    public void setIsInternalBuild(boolean isInternalised)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // This flag and the beta flag below live only in native state; isInternalBuild and
        // isBetaBuild read them back from there.
        native_setIsInternalBuild(this.nativeRef, isInternalised);
    }
    private native void native_setIsInternalBuild(long _nativeRef, boolean isInternalised);

    @Override
    public boolean isInternalBuild()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isInternalBuild(this.nativeRef);
    }
    private native boolean native_isInternalBuild(long _nativeRef);

    @Override
    public void setIsBetaBuild(boolean isBeta)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setIsBetaBuild(this.nativeRef, isBeta);
    }
    private native void native_setIsBetaBuild(long _nativeRef, boolean isBeta);

    @Override
    public boolean isBetaBuild()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isBetaBuild(this.nativeRef);
    }
    private native boolean native_isBetaBuild(long _nativeRef);

    @Override
    public void forceLedgerLogUpload()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Forwards only the handle; nothing comes back to report an outcome.
        native_forceLedgerLogUpload(this.nativeRef);
    }
    private native void native_forceLedgerLogUpload(long _nativeRef);

    @Override
    public void upgradePathTrackerInit(String cacheDir)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Same pattern as stormcrowInit: the directory string is forwarded unchecked.
        native_upgradePathTrackerInit(this.nativeRef, cacheDir);
    }
    private native void native_upgradePathTrackerInit(long _nativeRef, String cacheDir);

    @Override
    public DbxUpgradePathTracker getUpgradePathTracker()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns the tracker produced by native code, typed as the abstract
        // DbxUpgradePathTracker.
        return native_getUpgradePathTracker(this.nativeRef);
    }
    private native DbxUpgradePathTracker native_getUpgradePathTracker(long _nativeRef);

    @Override
    public void shutdown()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Does not set the destroyed flag or release the handle; only destroy does, so methods
        // still pass the assertion after this call.
        native_shutdown(this.nativeRef);
    }
    private native void native_shutdown(long _nativeRef);
}

/*
 * Declares, as abstract methods, the environment operations: storage size queries, battery and
 * network state, login, two-factor resend and verify, password reset, account creation and info,
 * Gandalf and Stormcrow setup and lookup, localization callbacks, build flags, ledger log upload,
 * upgrade path tracking and shutdown. EnvExtras$CppProxy implements every one by forwarding to a
 * native method. Three init methods pair by name with a getter, for example gandalfInit with
 * getGandalfInstance; nothing here enforces calling one before the other.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen()
public abstract class EnvExtras
{

    public abstract void init(DbxAvailableBytesComputer computer, PerfTracer perfTracer);

    public abstract long computeAvailableBytes();

    public abstract long computeDeviceTotalStorageBytes();

    public abstract DbxAvailableBytesComputer getAvailableBytesComputer();

    /**
     * Only these three setters and getGandalfInstance declare DbxException.
     */
    public abstract void setBatteryChargingState(DbxChargingState newChargingState) throws DbxException;

    public abstract void setBatteryLevel(DbxBatteryLevel batteryLevel) throws DbxException;

    public abstract void setNetworkStatus(DbxNetworkStatus networkStatus) throws DbxException;

    public abstract DbxNetworkStatus getNetworkStatus();

    public abstract DbxLoginResultWStatus login(String deviceName, String email, String password);

    public abstract DbxHttpStatus twofactorResend(String checkpointToken);

    public abstract DbxLoginInfoWStatus twofactorVerify(String checkpointToken, String code);

    public abstract void passwordReset(String email);

    public abstract DbxLoginInfoWStatus createAccount(String deviceName, String email, String password, String fullName, String referral);

    public abstract DbxAccountInfoResult accountInfo(String oauthHeader, String oauthCookie);

    public abstract DbxAccountInfo2 accountInfoFromRawJson(String rawJson);

    public abstract void gandalfInit(String headerName, ArrayList requesterCohorts);

    public abstract Gandalf getGandalfInstance() throws DbxException;

    public abstract void stormcrowInit(String cacheDir);

    public abstract Stormcrow getStormcrowInstance();

    public abstract void initializeLocalizationCallbacks(DbxLocalizationCallbacks callbacks);

    public abstract void setIsInternalBuild(boolean isInternalised);

    public abstract boolean isInternalBuild();

    public abstract void setIsBetaBuild(boolean isBeta);

    public abstract boolean isBetaBuild();

    public abstract void forceLedgerLogUpload();

    /**
     * Initialize the DbxUpgradePathTracker.
     */
    public abstract void upgradePathTrackerInit(String cacheDir);

    /**
     * Returns the abstract type; the shown proxy obtains the object through a native call.
     */
    public abstract DbxUpgradePathTracker getUpgradePathTracker();

    public abstract void shutdown();

}

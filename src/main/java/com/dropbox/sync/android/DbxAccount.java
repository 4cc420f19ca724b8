/*
 * Holds the state of one Dropbox account, either local (no user id, no token, no native app) or
 * tied to a user and token, and hands out cached per-factory clients built on a per-account native
 * environment and native app. Network and battery monitors push status into the native environment
 * through listeners registered in the linked-account constructor and removed by shutdown.
 * getAccountInfo returns cached info and schedules a background refresh when it is missing or
 * stale; checkLinkState then fetches the info, stores it, tells the account manager and posts
 * change notices to listeners on the main thread. Unlinking clears the linked flag, shuts down
 * clients, notifies listeners once and hands the account to the manager.
 */
package com.dropbox.sync.android;

import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the state associated with one Dropbox account.
 */
public class DbxAccount {

    static final String tag = DbxAccount.class.getName();

    /**
     * User id, or null if account is local.
     */
    final String userId;

    private final ClientConfig appInfo;

    /**
     * Copy-on-write set, so an iterator taken under the lock is a snapshot that stays valid after
     * the set is changed or cleared; notifyListeners relies on this when the iterator is walked
     * later on the main thread.
     */
    private final CopyOnWriteArraySet listeners;

    /**
     * Cached clients keyed by factory class name, so each factory yields at most one client per
     * account; guarded by this object's lock.
     */
    private final Map clients;

    private final AccountManager2 config;

    private final AccessToken token;

    final CoreLogger logger;

    private final NativeEnv nativeEnv;

    private final NativeApp nativeApp;

    private boolean linked;
    /**
     * Selects the message checkNotUnlinked throws; both constructors set it true and unlinkAccount
     * overwrites it with its argument.
     */
    private boolean wasUnlinkedLocally;

    private DbxAccountInfo accountInfo;

    /**
     * elapsedRealtime in milliseconds of the last successful fetch, or -1 before any.
     */
    private long lastUpdateTime;

    /**
     * True while a refresh scheduled by getAccountInfo is outstanding, so repeated calls don't
     * queue duplicates; checkLinkState resets it.
     */
    private boolean refreshing;

    private NetworkStatusListener networkListener;

    private BatteryStatusListener batteryListener;

    /**
     * Static entry points that let the network and battery listener classes reach the private
     * handlers below.
     */
    static void notifyNetworkStatus(DbxAccount account, DbxNetworkStatus status) {
        account.onNetworkStatus(status);
    }

    static void notifyBatteryState(DbxAccount account, BatteryStatus status) {
        account.onBatteryState(status);
    }

    /**
     * For the local account, which has no user id and no token.
     */
    DbxAccount(AccountManager2 config, ClientConfig appInfo) throws DbxException {
        this.clients = new HashMap();
        this.listeners = new CopyOnWriteArraySet();

        this.lastUpdateTime = -1;
        this.refreshing = false;

        this.networkListener = null;
        this.batteryListener = null;

        this.config = config;
        this.appInfo = appInfo;

        this.userId = null;
        this.token = null;

        this.linked = false;
        this.wasUnlinkedLocally = true;
        this.accountInfo = null;

        this.nativeEnv = createNativeEnv(appInfo, config);
        this.logger = new CoreLogger();

        // With no native app, finalize skips shutdown and getClient builds clients on the native
        // environment alone.
        this.nativeApp = null;
    }

    /**
     * For linked accounts.
     */
    DbxAccount(AccountManager2 config, ClientConfig appInfo,
            String userId, AccessToken token, DbxAccountInfo accountInfo,
            boolean linked) throws DbxException {

        // Only evaluated when assertions are enabled; fromJson applies the same test
        // unconditionally before calling here.
        assert checkAppToken(appInfo, token);

        this.clients = new HashMap();
        this.listeners = new CopyOnWriteArraySet();

        this.accountInfo = null;
        this.lastUpdateTime = -1;
        this.refreshing = false;

        this.networkListener = null;
        this.batteryListener = null;

        this.config = config;
        this.appInfo = appInfo;

        this.userId = userId;
        this.token = token;

        this.linked = linked;
        this.wasUnlinkedLocally = true;
        this.accountInfo = accountInfo;

        // Must run before createNativeApp, which reads the nativeEnv field rather than a
        // parameter.
        this.nativeEnv = createNativeEnv(appInfo, config);
        this.logger = new CoreLogger();

        this.nativeApp = createNativeApp(appInfo, userId, token,
                config.getNativeLib(), config.getAccountCacheFile(userId));

        // Seeds the native app with stored info when it converts, so it need not wait for the
        // first fetch.
        if (accountInfo != null) {
            DbxAccountInfo2 initAccountInfo = accountInfo.toAccountInfo2();

            if (initAccountInfo != null) {
                this.nativeApp.updateAccountInfo(initAccountInfo);
            }
        }

        if (this.linked) {
            logger.logInfo(tag, "Dropbox user " + userId + " linked.");
            CoreLogger.trace(userId);

            // In debug mode an update is queued at once instead of waiting for getAccountInfo to
            // ask.
            if (appInfo.isDebug) {
                BackgroundScheduler bg = BackgroundScheduler.getInstance();
                bg.scheduleAccountInfoUpdate(this);
            }
        } else {
            logger.logInfo(tag, "Unlinked dropbox user " + userId + " created.");
        }

        // Registration and the first status push happen under the account's lock, the same lock
        // the battery callback takes, so a callback can't interleave with setup; network status is
        // pushed right away, battery status only once the monitor knows it.
        synchronized (this) {
            networkListener = new NetworkStatusListener(DbxAccount.this);
            NetworkMonitor netMon = NetworkMonitor.getInstance();
            netMon.addListener(networkListener);
            onNetworkStatus(netMon.getNetworkStatus(null));

            batteryListener = new BatteryStatusListener(DbxAccount.this);
            BatteryMonitor battMon = BatteryMonitor.getInstance();
            battMon.addListener(batteryListener);

            if (battMon.isStatusKnown()) {
                onBatteryState(battMon.getStatus());
            }
        }
    }

    /**
     * An OAuth 1 token needs a non-null app secret, an OAuth 2 token is always accepted, and any
     * other token type throws; for example an OAuth 1 token with a null secret gives false.
     */
    static boolean checkUserToken(String appSecret, AccessToken userToken) {
        // If OAuth 1 is used, we need the app secret too.
        if (userToken instanceof OAuth1Token) {
            return appSecret != null;
        } else if (userToken instanceof OAuth2Token) {
            return true;
        } else {
            throw SyncAssert.unimplemented("unexpected token: " + userToken);
        }
    }

    static boolean checkAppToken(ClientConfig appInfo, AccessToken userToken) {
        return checkUserToken(appInfo.publicConfig.appSecret, userToken);
    }

    private NativeEnv createNativeEnv(ClientConfig appInfo,
            AccountManager2 config) {
        // The callbacks object holds this account while the constructor is still running; it only
        // stores the reference.
        NativeEnvCallbacks cb = new NativeEnvCallbacks(this, config);

        return new NativeEnv(config.getNativeLib(), config.getContext(),
                appInfo, config.getLedger(), cb);
    }

    private NativeApp createNativeApp(ClientConfig appInfo, String userId,
            AccessToken token, NativeLib nativeLib, File cacheFile) {
        assert checkAppToken(appInfo, token);
        return new NativeApp(nativeLib, nativeEnv, userId, token,
                new UnlinkedListener(this), new AccountRefreshListener(this),
                cacheFile);
    }

    /**
     * Removes the network listener and shuts down the clients and the native
     * app.
     */
    void shutdown() {

        // Monitor listeners are removed under the lock, while clients and the native app are shut
        // down after releasing it; isLocal is taken from the linked flag, so an unlinked user
        // account is handled like a local one. The null checks make a second call leave the
        // monitors alone.
        boolean isLocal = false;

        synchronized (this) {
            if (networkListener != null) {
                NetworkMonitor netMon = NetworkMonitor.getInstance();
                netMon.removeListener(networkListener);

                networkListener = null;
            }

            if (batteryListener != null) {
                BatteryMonitor battMon = BatteryMonitor.getInstance();
                battMon.removeListener(batteryListener);

                batteryListener = null;
            }

            isLocal = !this.linked;
        }

        shutdownClients(isLocal);
        if (this.nativeApp != null) {
            this.nativeApp.deinitialize(isLocal);
        }
    }

    @Override
    protected void finalize() {
        // Only accounts with a native app, that is non-local ones, run shutdown when collected.
        if (this.nativeApp != null) {
            shutdown();
        }
    }

    /**
     * Returns this account's user id, or null if account is local.
     *
     * @return This account's user id, or null if account is local.
     */
    public String getUserId() {
        return userId;
    }

    NativeEnv getNativeEnv() {
        return nativeEnv;
    }

    AccessToken getToken() {
        return token;
    }

    CoreLogger getLogger() {
        return logger;
    }

    /**
     * Returns whether this account is linked or not.
     *
     * @return Whether this account is linked.
     */
    public synchronized boolean isLinked() {
        return linked;
    }

    AccountManager2 getConfig() {
        return config;
    }

    NativeApp getNativeApp() {
        return nativeApp;
    }

    /**
     * Returns information about the user, or null if it can't be obtained right
     * now.
     *
     * @return info about the user, or null if it can't be obtained right now.
     */
    public synchronized DbxAccountInfo getAccountInfo() {
        // Returns the cached value immediately, possibly stale or null, and at most queues a
        // refresh; for example with lastUpdateTime 100000 a call at 114999 schedules nothing, one
        // at 115000 schedules an update. Unlinked accounts and calls during an outstanding refresh
        // never schedule.
        if (!refreshing && linked) {
            if (accountInfo == null
                    || SystemClock.elapsedRealtime() - lastUpdateTime >= 15000) {
                BackgroundScheduler.getInstance().scheduleAccountInfoUpdate(
                        this);

                refreshing = true;
            }
        }

        return accountInfo;
    }

    File getAccountFile(String uid) {
        // The uid argument is the factory name, giving each client type its own directory under
        // this user's cache.
        return config.getCacheFile(userId, uid);
    }

    File getAppFile(String uid) {
        return config.getLocalCacheFile(uid);
    }

    /**
     * Fails first for an unlinked user account, then returns the cached client for the factory's
     * class name or builds one. Local accounts use an app-wide cache directory and the bare native
     * environment; user accounts use a per-user directory and the native app. A DbxException
     * during creation is logged and rethrown as InternalException, and nothing is cached.
     */
    synchronized CoreClient getClient(CoreClientFactory factory) throws AuthException {
        checkNotUnlinked();

        String className = factory.getClassName();

        CoreClient cl = (CoreClient) clients.get(className);

        if (cl == null) {
            try {
                if (userId == null) {
                    File cacheDir = getAppFile(factory.getFactoryName());
                    FileUtils.createCacheDir(cacheDir);

                    cl = factory.createClientWithEnv(this, nativeEnv, cacheDir);
                } else {
                    File cacheDir = getAccountFile(factory.getFactoryName());
                    FileUtils.createCacheDir(cacheDir);

                    cl = factory.createClient(this, nativeApp, cacheDir);
                }

                clients.put(className, cl);
            } catch (DbxException de) {
                throw logger.logException(tag, new InternalException(
                        "Client initialization failed: " + de.getMessage(), de));
            }
        }

        return cl;
    }

    void shutdownClients(boolean isLocal) {
        List localClients;

        synchronized (this) {
            // Copies the clients under the lock so that calls into each client run without holding
            // the account's lock.
            localClients = new ArrayList(clients.values());
        }

        Iterator i = localClients.iterator();
        while (i.hasNext()) {
            CoreClient client = (CoreClient) i.next();
            client.setOnline(isLocal);
        }
    }

    /**
     * Unlinks this account.
     */
    public void unlink() {
        // Local accounts have no user to unlink, so the public call rejects them before marking
        // the unlink as local.
        if (userId == null) {
            throw new StateException("Can't unlink a local account");
        }

        unlinkAccount(true);
    }

    /**
     * Only the first call while linked logs, records who unlinked, and detaches listeners; a later
     * call still shuts clients down and calls the account manager again.
     */
    void unlinkAccount(boolean local) {
        Iterator list = null;

        synchronized (this) {
            if (linked) {
                logger.logInfo(tag, "User " + userId + " unlinked.");
                this.linked = false;
                this.wasUnlinkedLocally = local;
                // The snapshot is taken before clear, so the listeners that were registered at
                // unlink time still get one notice.
                list = listeners.iterator();
                listeners.clear();
            }
        }

        shutdownClients(true);

        if (list != null) {
            notifyListeners(list);
        }

        config.unlinkAccount(this, local);
    }

    synchronized void removeClient(CoreClient client) {
        clients.remove(client.getFactory().getClassName());
    }

    /**
     * Adds an account listener to this account.
     *
     * If the account is unlinked, this method has no effect.
     *
     * @param listener
     *            the listener to add; a strong reference to the listener is
     *            held by this account instance until it is removed.
     */
    public synchronized void addListener(AccountChangeListener listener) {
        // While unlinked, and so always for a local account, listeners are ignored; null is
        // ignored too and adding an existing listener again changes nothing.
        if (linked) {
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Removes an account listener from this account.
     * <p>
     * If this account is not linked, this method has no effect.
     * </p>
     *
     * @param listener
     *            the listener to remove
     */
    public synchronized void removeListener(AccountChangeListener listener) {
        if (linked) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Notifies the listener list on the main thread that the account object has
     * changed.
     */
    private void notifyListeners(Iterator list) {
        // Notification is posted rather than run here, so listeners run on the main thread after
        // the caller has released its locks.
        ListenerNotifier notify = new ListenerNotifier(this, list);
        AndroidEnv.postToMainThread(notify);
    }

    /**
     * Refreshes the account info while the native app is active; returns
     * whether no further refresh is pending.
     */
    boolean checkLinkState() {
        // Short-circuits, so no fetch is tried once the native app is inactive.
        boolean success = nativeApp.isActive() && refreshAccountInfo();

        synchronized (DbxAccount.this) {
            // A pending refresh stays marked only when the fetch failed while still linked and
            // active; for example a failed fetch on a linked, active account leaves refreshing
            // true and returns false, while any success or inactive app clears it and returns
            // true.
            refreshing = !success && linked && nativeApp.isActive();
            return !refreshing;
        }
    }

    /**
     * Synchronously fetches the account info from the native app.
     */
    private boolean refreshAccountInfo() {
        // Fetches synchronously from the native app, then stores the result and notifies only when
        // it differs from the cached info; returns false on a fetch error and true otherwise.
        boolean success = true;

        DbxAccountInfo info;

        try {
            info = nativeApp.getAccountInfo();
            SyncAssert.assertTrue(info != null);
        } catch (DbxException e) {
            // failed to update account info
            if (nativeApp.isActive()) {
                logger.logWarningWithThrowable(tag,
                        "Failed to update account info.", e);
            } else {
                logger.traceThrowable(tag,
                        "Failed to update account info due to shutdown.", e);
            }
            return false;
        } catch (ShutdownException e) {
            logger.traceThrowable(tag,
                    "Failed to update account info due to shutdown.", e);
            return false;
        }

        Iterator iter = null;
        boolean infoChanged = false;

        synchronized (this) {
            // The timestamp is refreshed on every successful fetch, even when the info is
            // unchanged, which restarts the fifteen-second staleness window in getAccountInfo.
            lastUpdateTime = SystemClock.elapsedRealtime();

            if (accountInfo == null || !accountInfo.equals(info)) {
                this.accountInfo = info;
                infoChanged = true;
                iter = listeners.iterator();
            }
        }

        if (iter != null) {
            // The account manager is notified before the listeners.
            config.onAccountChanged(this);
            notifyListeners(iter);
        }

        // The native app is updated outside the account lock, and only when the info changed and
        // converts to the second form.
        if (infoChanged) {
            DbxAccountInfo2 info2 = info.toAccountInfo2();

            if (info2 != null) {
                this.nativeApp.updateAccountInfo(info2);
            }
        }

        return success;
    }

    /**
     * Writes the four keys fromJson reads back; accountInfo is written as its own JSON object or
     * null.
     */
    synchronized JSONObject toJson() {
        try {
            JSONObject root = new JSONObject();

            root.put("userId", this.userId);
            root.put("userToken", this.token.encode());
            root.put("isLinked", this.linked);
            root.put("accountInfo", (this.accountInfo == null) ? null
                    : this.accountInfo.toJson());

            return root;
        } catch (JSONException e) {
            throw logger.logException(tag, new InternalException(
                    "Bug in JSON generation.", e));
        }
    }

    static DbxAccount fromJson(AccountManager2 config, ClientConfig appInfo,
            JSONObject root) throws JSONException, DbxException {
        try {
            JSONObject accountInfoJson = root.optJSONObject("accountInfo");
            DbxAccountInfo accountInfo = null;

            // Stored account info is restored only when it carries a userName value; otherwise the
            // account starts without info.
            if (accountInfoJson != null
                    && accountInfoJson.opt("userName") != null) {
                accountInfo = DbxAccountInfo.fromJson(accountInfoJson);
            }

            AccessToken accessToken = AccessToken.decode(root.getString("userToken"));
            // Rejects an OAuth 1 token when the app has no secret, before any account is built.
            if (!checkAppToken(appInfo, accessToken)) {
                // throw if an OAuth 1 access token is incompatible with an app
                // which has no app secret
                throw new OAuthTokenException("Can't use OAuth 1 token; no app secret is set");
            }

            return new DbxAccount(config, appInfo, root.getString("userId"),
                    AccessToken.decode(root.getString("userToken")),
                    accountInfo,
                    root.getBoolean("isLinked"));
        } catch (TokenFormatException e) {
            // A malformed token surfaces as a JSONException with the token error kept as its
            // cause, so callers handle one parse failure type.
            JSONException jsonException = new JSONException("Bad token format: " + e.getMessage());
            jsonException.initCause(e);
            throw jsonException; 
        }
    }

    private synchronized void checkNotUnlinked() throws AuthException {
        // Local accounts never fail this check; a user account that is unlinked fails with a
        // message telling a local unlink from a server one.
        if (userId != null) {
            if (!linked) {
                throw new AuthException(wasUnlinkedLocally ? "Account unlinked."
                        : "Account unlinked from server.");
            }
        }
    }

    private synchronized void onNetworkStatus(DbxNetworkStatus netStatus) {
        try {
            this.nativeEnv.setNetworkStatus(netStatus);
        } catch (DbxException e) {
            this.logger.logWarning(tag, "Failed to set network status: " + e);
        }
    }

    private synchronized void onBatteryState(BatteryStatus battStatus) {
        try {
            // Charging state is set before level; a failure in either is logged, and a failure in
            // the first skips the second.
            this.nativeEnv.setChargingState(battStatus.chargingState);
            this.nativeEnv.setBatteryLevel(battStatus.batteryLevel);
        } catch (DbxException e) {
            this.logger.logWarning(tag, "Failed to get battery state: " + e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DbxAccount)) {
            return false;
        }

        DbxAccount other = (DbxAccount) obj;
        // Equality rests on the token alone, so two account objects with equal tokens are equal
        // and two local accounts, both with a null token, are equal too.
        return java.util.Objects.equals(this.token, other.token);
    }

    @Override
    public int hashCode() {
        // A null token hashes to 0, so every local account gives 31.
        return 31 + java.util.Objects.hashCode(token);
    }

    @Override
    public String toString() {
        return "<DbxAccount " + this.userId + ">";
    }
}

/*
 * Keeps the system accounts of one account type in step with a JSON SharedAccount record stored in
 * each account's user data, plus a device-wide JSON map of lock settings copied onto every
 * account. Each public method is synchronized, and all but setSyncEnabled first call
 * upgradeAccounts, which checks support through the AccountQuery and migrates or hands off
 * accounts that lack a record. Reads go through getAccountPairs, which parses each record; one
 * user can have several system accounts, so listSharedAccounts keeps one record per user id
 * through chooseBetterAccount. Writes to several accounts go through writeToAllAccounts, which
 * repeats until every account holds the value. SharedAccount and SiblingInfo are the immutable
 * records, convertible to JSON and Parcels.
 */
package com.dropbox.android_util.auth;

import android.accounts.Account;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemAccountManagerWrapper {
    /**
     * Only system accounts of this type are read or written; getAllAccounts and
     * getAccountsWithSharedData both filter on it.
     */
    private static final String ACCOUNT_TYPE = "com.dropbox.android.account";
    /**
     * Appended to each name listed by the AccountQuery to form the per-name account keys that
     * buildAccountExtras copies.
     */
    private static final String DOT_ACCOUNT = "-account";
    /**
     * Appended to each name listed by the AccountQuery to form the per-name device keys that
     * putDeviceData copies.
     */
    private static final String DOT_DEVICE = "-device";
    /**
     * User-data key holding a SharedAccount as JSON; getAccountsWithSharedData skips accounts
     * whose value is null or empty, while upgradeAccounts treats only null as missing.
     */
    private static final String SHARED_ACCOUNT = "shared-account";
    /**
     * User-data key for the device map of lock settings; setDeviceLock writes the same value to
     * every account, so reading any one of them is enough.
     */
    private static final String SHARED_DEVICE = "shared-device";
    /**
     * Every read and write of system accounts and their user data goes through this store.
     */
    private final AccountStore accountManager;
    private final String packageName;
    /**
     * Consulted for support in ensureVersionSupported and for the names behind the per-name keys.
     */
    private final AccountQuery versionInfo;

    // Gives the helper classes of this package access to the private account operations.
    static void accessRemoveAccount(SystemAccountManagerWrapper wrapper, Account account) {
        wrapper.removeAccount(account);
    }

    /**
     * Package-level route to the private getAccountsFor, returning the system accounts whose
     * record matches the given account.
     */
    static Account[] accessGetAccountsFor(SystemAccountManagerWrapper wrapper, SharedAccount sharedAccount) {
        return wrapper.getAccountsFor(sharedAccount);
    }

    /**
     * Takes the package name from the context and builds the AccountQuery from the context and the
     * package manager wrapper.
     */
    @Deprecated
    public SystemAccountManagerWrapper(Context context, AccountStore accountStore, PackageManagerWrapper packageManagerWrapper) {
        this(accountStore, context.getPackageName(), new AccountQuery(context, packageManagerWrapper));
    }

    public SystemAccountManagerWrapper(AccountStore accountStore, String packageName, AccountQuery accountQuery) {
        this.accountManager = accountStore;
        this.packageName = packageName;
        this.versionInfo = accountQuery;
    }

    /**
     * Several system accounts can carry records for the same user, so records are grouped by user
     * id and a collision keeps the one chooseBetterAccount picks. The list order follows the
     * HashMap and is not fixed.
     */
    public synchronized ArrayList listSharedAccounts() {
        ArrayList accounts;
        upgradeAccounts();
        HashMap accountsByUserId = new HashMap();
        Iterator it = getAccountPairs().iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            SharedAccount sharedAccount = (SharedAccount) pair.second;
            SharedAccount existing = (SharedAccount) accountsByUserId.get(sharedAccount.userId);
            if (existing == null) {
                accountsByUserId.put(sharedAccount.userId, sharedAccount);
            } else {
                SharedAccount better = chooseBetterAccount(sharedAccount, existing);
                // Both candidates share this userId, so the same map entry is overwritten.
                accountsByUserId.put(better.userId, better);
            }
        }
        accounts = new ArrayList(accountsByUserId.values());
        return accounts;
    }

    /**
     * Prefers the higher version; on equal versions it keeps the record whose displayName sorts
     * later, and first when the names are equal. Example: versions 3 and 2 give the version-3
     * record; versions 1 and 1 with names "a" and "b" give the "b" record whichever is passed
     * first.
     */
    private SharedAccount chooseBetterAccount(SharedAccount first, SharedAccount second) {
        return first.version > second.version ? first : first.version < second.version ? second : first.displayName.compareTo(second.displayName) < 0 ? second : first;
    }

    /**
     * Pairs each system account that has a non-empty record with its parsed SharedAccount; a
     * record holding malformed JSON throws from parseAccount.
     */
    private ArrayList getAccountPairs() {
        Account[] accountsWithSharedData = getAccountsWithSharedData();
        ArrayList pairs = new ArrayList(accountsWithSharedData.length);
        for (Account account : accountsWithSharedData) {
            String userData = this.accountManager.getUserData(account, SHARED_ACCOUNT);
            if (!TextUtils.isEmpty(userData)) {
                SharedAccount sharedAccount = SharedAccount.parseAccount(userData, account.name);
                pairs.add(new Pair(account, sharedAccount));
            }
        }
        return pairs;
    }

    /**
     * Collects every system account whose record AccountUtils.isSameAccount matches to the given
     * one; the array is empty when none match.
     */
    private Account[] getAccountsFor(SharedAccount sharedAccount) {
        ArrayList accounts = new ArrayList();
        Iterator it = getAccountPairs().iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            if (AccountUtils.isSameAccount((SharedAccount) pair.second, sharedAccount)) {
                accounts.add((Account) pair.first);
            }
        }
        return (Account[]) accounts.toArray(new Account[accounts.size()]);
    }

    /**
     * Returns true at once, adding nothing, when a system account already carries a matching
     * record. Otherwise at most one other user may be stored, and the new one must pair with it: a
     * different user id and a different email (compared without case), both roles set and
     * different, and each SiblingInfo naming the other's user id and role. Each failed rule throws
     * its own exception type.
     */
    public synchronized boolean addAccount(SharedAccount sharedAccount) throws AuthNetworkException, AuthServerException, AuthTokenException, AuthCancelledException, AuthLinkException, AuthInvalidException {
        boolean result = true;
        Assertions.checkNotNull(sharedAccount);
        upgradeAccounts();
        if (getAccountsFor(sharedAccount).length <= 0) {
            ArrayList existingAccounts = listSharedAccounts();
            if (existingAccounts.size() >= 2) {
                throw new AuthLinkException("There are already two or more registered accounts.");
            }
            if (existingAccounts.size() == 1) {
                SharedAccount existing = (SharedAccount) existingAccounts.get(0);
                if (existing.userId.equals(sharedAccount.userId)) {
                    throw new AuthInvalidException("An account with userid " + existing.userId + " already exists");
                }
                if (existing.email.equalsIgnoreCase(sharedAccount.email)) {
                    throw new AuthNetworkException("An account with email " + existing.email + " already exists");
                }
                if (existing.accountType == null) {
                    throw new AuthServerException("The existing account has <null> role. Call updateAccount to set its role first before adding a new account");
                }
                if (existing.accountType == sharedAccount.accountType) {
                    throw new AuthTokenException("An account with role " + sharedAccount.accountType + " already exists");
                }
                if (existing.siblingInfo == null || sharedAccount.siblingInfo == null || !existing.siblingInfo.userId.equals(sharedAccount.userId) || !sharedAccount.siblingInfo.userId.equals(existing.userId) || existing.siblingInfo.role != sharedAccount.accountType || sharedAccount.siblingInfo.role != existing.accountType) {
                    throw new AuthCancelledException("The existing account and new account have mismatched SiblingInfo");
                }
            }
            // The system account is named by the record's accountName field, which is the same
            // value as its userId.
            Account account = new Account(sharedAccount.accountName, ACCOUNT_TYPE);
            // The bundle carries the record and the device data of an existing account, so the new
            // account starts with the same lock settings.
            Bundle accountBundle = createAccountBundle(sharedAccount);
            boolean addedExplicitly = this.accountManager.addAccountExplicitly(account, accountBundle);
            // The account was added but its data was not stored with it: write the data directly.
            if (addedExplicitly && this.accountManager.getUserData(account, SHARED_ACCOUNT) == null) {
                writeUserData(account, accountBundle);
            }
            // When the store reports false, success falls back to whether any system account now
            // matches the record.
            result = addedExplicitly || getAccountsFor(sharedAccount).length > 0;
        }
        return result;
    }

    private void writeUserData(Account account, Bundle bundle) {
        // Every value is read with getString; createAccountBundle and buildAccountExtras put only
        // string values.
        for (String key : bundle.keySet()) {
            this.accountManager.setUserData(account, key, bundle.getString(key));
        }
    }

    /**
     * Applies the sync setting to each system account of this user and does nothing when none
     * match.
     */
    public synchronized void setSyncEnabled(SharedAccount sharedAccount, String authority, boolean enabled) {
        for (Account account : getAccountsFor(sharedAccount)) {
            ContentResolver.setSyncAutomatically(account, authority, enabled);
        }
    }

    /**
     * Copies the map and drops entries with null values, so a null field is left out of the JSON
     * and parseJsonMap later gives no entry for it, which Map.get reads as null again. The
     * caller's map is not changed.
     */
    static String toJsonString(Map map) {
        HashMap values = new HashMap(map);
        Iterator it = values.entrySet().iterator();
        while (it.hasNext()) {
            if (((Map.Entry) it.next()).getValue() == null) {
                it.remove();
            }
        }
        return new JSONObject(values).toString();
    }

    /**
     * A null input gives an empty map that cannot be modified; parseAccount wraps the result in a
     * new HashMap before removing keys. Each value is read with getString, and malformed JSON is
     * rethrown as a RuntimeException.
     */
    static Map parseJsonMap(String json) {
        HashMap values;
        if (json == null) {
            return Collections.emptyMap();
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            values = new HashMap();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, jsonObject.getString(key));
            }
            return values;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Device data is copied from the first account that has a record; when there is none, the
     * bundle holds only the record and the new account starts with no device data.
     */
    private Bundle createAccountBundle(SharedAccount sharedAccount) {
        Bundle bundle = new Bundle();
        bundle.putString(SHARED_ACCOUNT, sharedAccount.toJsonString());
        Account[] accountsWithSharedData = getAccountsWithSharedData();
        if (accountsWithSharedData.length > 0) {
            putDeviceData(accountsWithSharedData[0], bundle);
        }
        return bundle;
    }

    /**
     * Gathers what a replacement system account inherits from an old one: the device map, the
     * per-name device values and the per-name account values. The caller adds the record itself.
     */
    private Bundle buildAccountExtras(Account account) {
        Bundle bundle = new Bundle();
        putDeviceData(account, bundle);
        try {
            for (String name : this.versionInfo.listAccounts()) {
                String key = name + DOT_ACCOUNT;
                bundle.putString(key, getUserData(account, key));
            }
            return bundle;
        } catch (PackageManagerDeadException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the device map and each name plus DOT_DEVICE value from the account into the bundle;
     * absent values go in as null entries.
     */
    private void putDeviceData(Account account, Bundle bundle) {
        bundle.putString(SHARED_DEVICE, getUserData(account, SHARED_DEVICE));
        try {
            for (String name : this.versionInfo.listAccounts()) {
                String key = name + DOT_DEVICE;
                bundle.putString(key, getUserData(account, key));
            }
        } catch (PackageManagerDeadException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Must run off the main thread because removeAccount blocks on each removal; every matching
     * system account is removed, duplicates for the same user included.
     */
    public synchronized void removeSharedAccount(SharedAccount sharedAccount) {
        Assertions.checkNotMainThread();
        upgradeAccounts();
        for (Account account : getAccountsFor(sharedAccount)) {
            removeAccount(account);
        }
    }

    /**
     * Applies sharedAccountInfo to the stored record matching sharedAccount, and returns false
     * when no stored record matches. Otherwise it may drop DFB records through
     * findAccountsToRemove, clear the survivor's sibling link, remove every account when the
     * update swaps the account with its sibling, move the record to a new email, or rewrite
     * changed fields in place. The result reports whether any of these steps stored or removed
     * something. Runs off the main thread only.
     */
    public synchronized boolean updateAccount(SharedAccount sharedAccount, SharedAccountInfo sharedAccountInfo) {
        boolean changed;
        Assertions.checkNotMainThread();
        Assertions.checkNotNull(sharedAccount);
        Assertions.checkNotNull(sharedAccountInfo);
        upgradeAccounts();
        // Compared by reference: an equal but distinct object is rejected.
        if (sharedAccount != sharedAccountInfo.sharedAccount) {
            throw new RuntimeException("original != accountUpdate.mAccount");
        }
        // listSharedAccounts holds one record per user; other ends as the last record that does
        // not match, which with the two users addAccount allows is the other user's record.
        ArrayList accounts = listSharedAccounts();
        SharedAccount other = null;
        Iterator it = accounts.iterator();
        SharedAccount target = null;
        while (it.hasNext()) {
            SharedAccount candidate = (SharedAccount) it.next();
            if (AccountUtils.isSameAccount(sharedAccount, candidate)) {
                target = candidate;
            } else {
                other = candidate;
            }
        }
        if (target == null) {
            changed = false;
        } else {
            // An update may not name the account itself as its sibling.
            if (sharedAccountInfo.siblingInfo != null && target.userId.equals(sharedAccountInfo.siblingInfo.userId)) {
                throw new RuntimeException("target.userId == siblingInfo.userId ????");
            }
            Collection toRemove = findAccountsToRemove(accounts, sharedAccountInfo);
            if (toRemove != null) {
                changed = false;
                Iterator removeIterator = toRemove.iterator();
                while (removeIterator.hasNext()) {
                    SharedAccount removed = (SharedAccount) removeIterator.next();
                    // Tracks which record was removed so the steps below know which one survives.
                    if (target.userId.equals(removed.userId)) {
                        target = null;
                    } else if (other != null && other.userId.equals(removed.userId)) {
                        other = null;
                    }
                    removeSharedAccount(removed);
                    changed = true;
                }
            } else {
                changed = false;
            }
            // At least one of target and other must survive the removals.
            Assertions.checkFalse(target == null && other == null);
            // With target removed, the survivor's sibling link points at a removed account and is
            // cleared; the update must not name the survivor as its sibling.
            if (target == null && other != null) {
                Assertions.checkTrue(sharedAccountInfo.siblingInfo == null || !sharedAccountInfo.siblingInfo.userId.equals(other.userId));
                clearSiblingInfo(other);
                changed = true;
            } else {
                Assertions.checkNotNull(target);
                // The update makes target trade places with its sibling, by roles or by emails.
                // Example: target has role DFB and a sibling of role R; an update giving role R
                // and sibling role DFB matches isRoleMatchingSibling.
                if (other != null && (isRoleMatchingSibling(target, sharedAccountInfo) || isMatchingSibling(target, sharedAccountInfo))) {
                    // The update swaps the target with its sibling: remove all shared accounts.
                    Iterator allIterator = listSharedAccounts().iterator();
                    while (allIterator.hasNext()) {
                        removeSharedAccount((SharedAccount) allIterator.next());
                        changed = true;
                    }
                } else {
                    // Starts from the stored record and changes only the fields that differ;
                    // modified tracks whether any did.
                    SharedAccountBuilder builder = target.toBuilder();
                    boolean modified;
                    // The password, authToken and accountName of the update are dereferenced, so
                    // they must not be null.
                    if (!sharedAccountInfo.password.equals(target.password)) {
                        builder.setSecret(sharedAccountInfo.password);
                        modified = true;
                    } else {
                        modified = false;
                    }
                    if (!sharedAccountInfo.authToken.equals(target.authToken)) {
                        builder.setSharedKey(sharedAccountInfo.authToken);
                        modified = true;
                    }
                    if (sharedAccountInfo.accountType != target.accountType) {
                        builder.setAccountType(sharedAccountInfo.accountType);
                        modified = true;
                    }
                    if (!SiblingInfo.areEqual(target.siblingInfo, sharedAccountInfo.siblingInfo)) {
                        builder.setSiblingInfo(sharedAccountInfo.siblingInfo);
                        modified = true;
                    }
                    // A different email, compared without case, is applied by
                    // registerAccountByEmail, which moves the record with all the field changes
                    // above to a new system account named by it. An email differing only in case
                    // is not moved.
                    if (!sharedAccountInfo.accountName.equalsIgnoreCase(target.email)) {
                        builder.setDisplayName(sharedAccountInfo.accountName);
                        if (registerAccountByEmail(builder.build(), sharedAccountInfo.accountName)) {
                            changed = true;
                        }
                    } else if (modified) {
                        storeSharedAccount(builder.build());
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Rewrites the record with no sibling on every system account of this user.
     */
    private void clearSiblingInfo(SharedAccount sharedAccount) {
        SharedAccountBuilder builder = sharedAccount.toBuilder();
        builder.setSiblingInfo((SiblingInfo) null);
        storeSharedAccount(builder.build());
    }

    /**
     * Returns the DFB records to drop when the update's user ids (the account and, if set, its
     * sibling) differ from the stored ones; returns an empty list when the id sets are equal or
     * one record is stored. The two sets must share an id, and when they differ with more than one
     * record stored there must be exactly two. Example: stored ids {1, 2} and an update for 1 with
     * sibling 3 give {1, 3}; the sets differ, so whichever stored record has role DFB is returned.
     */
    private Collection findAccountsToRemove(List list, SharedAccountInfo sharedAccountInfo) {
        ArrayList toRemove = new ArrayList();
        HashSet updatedUserIds = new HashSet();
        updatedUserIds.add(sharedAccountInfo.sharedAccount.userId);
        if (sharedAccountInfo.siblingInfo != null) {
            updatedUserIds.add(sharedAccountInfo.siblingInfo.userId);
        }
        HashSet existingUserIds = new HashSet();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            existingUserIds.add(((SharedAccount) it.next()).userId);
        }
        HashSet commonUserIds = new HashSet(updatedUserIds);
        commonUserIds.retainAll(existingUserIds);
        Assertions.checkTrue(commonUserIds.size() > 0);
        if (!existingUserIds.equals(updatedUserIds) && list.size() != 1) {
            Assertions.checkTrue(list.size() == 2);
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                SharedAccount sharedAccount = (SharedAccount) it2.next();
                if (sharedAccount.accountType == AccountType.DFB) {
                    toRemove.add(sharedAccount);
                }
            }
        }
        return toRemove;
    }

    /**
     * True when the update swaps emails with the sibling: its email equals target's sibling email
     * and its sibling email equals target's email, both without case; false when either side has
     * no sibling.
     */
    private boolean isMatchingSibling(SharedAccount sharedAccount, SharedAccountInfo sharedAccountInfo) {
        return sharedAccountInfo.siblingInfo != null && sharedAccount.siblingInfo != null && sharedAccountInfo.accountName.equalsIgnoreCase(sharedAccount.siblingInfo.email) && sharedAccountInfo.siblingInfo.email.equalsIgnoreCase(sharedAccount.email);
    }

    /**
     * True when the update swaps roles with the sibling: target's role equals the update's sibling
     * role and target's sibling role equals the update's role; false when either side has no
     * sibling.
     */
    private boolean isRoleMatchingSibling(SharedAccount sharedAccount, SharedAccountInfo sharedAccountInfo) {
        return sharedAccountInfo.siblingInfo != null && sharedAccount.siblingInfo != null && sharedAccount.accountType == sharedAccountInfo.siblingInfo.role && sharedAccount.siblingInfo.role == sharedAccountInfo.accountType;
    }

    /**
     * Writes the record to every system account the SharedAccountAccountsSupplier gives for it,
     * repeating until all hold the same JSON.
     */
    private void storeSharedAccount(SharedAccount sharedAccount) {
        writeToAllAccounts(new SharedAccountAccountsSupplier(this, sharedAccount), SHARED_ACCOUNT, sharedAccount.toJsonString());
    }

    /**
     * Moves a user's record to a new system account named accountName. Returns false without
     * change when an account with a record already has that name (compared without case), when no
     * account matches the record, or when the store refuses the new account. Otherwise the new
     * account gets the extras of the best matching old account plus the new record, and all old
     * matching accounts are then removed, which blocks and needs a thread other than the main one.
     */
    private boolean registerAccountByEmail(SharedAccount sharedAccount, String accountName) {
        ArrayList matches = new ArrayList();
        Iterator it = getAccountPairs().iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            if (((Account) pair.first).name.equalsIgnoreCase(accountName)) {
                // The name test comes before the match test, so a name clash returns false even
                // after matches were collected.
                return false;
            }
            if (AccountUtils.isSameAccount(sharedAccount, (SharedAccount) pair.second)) {
                matches.add(pair);
            }
        }
        if (matches.size() == 0) {
            return false;
        }
        Pair best = null;
        Iterator matchIterator = matches.iterator();
        // Keeps the better of best and each candidate, so best ends as the record with the highest
        // version, ties going to the later-sorting display name.
        while (matchIterator.hasNext()) {
            Pair candidate = (Pair) matchIterator.next();
            if (best != null && chooseBetterAccount((SharedAccount) best.second, (SharedAccount) candidate.second) != candidate.second) {
                candidate = best;
            }
            best = candidate;
        }
        // The new account inherits device and per-name values from the best old account, then the
        // updated record replaces its shared-account entry.
        Bundle accountExtras = buildAccountExtras((Account) best.first);
        accountExtras.putString(SHARED_ACCOUNT, sharedAccount.toJsonString());
        Account account = new Account(accountName, ACCOUNT_TYPE);
        boolean addedExplicitly = this.accountManager.addAccountExplicitly(account, accountExtras);
        if (!addedExplicitly) {
            return false;
        }
        if (addedExplicitly && this.accountManager.getUserData(account, SHARED_ACCOUNT) == null) {
            writeUserData(account, accountExtras);
        }
        // Old accounts are removed only after the new one exists, so a failed add returns above
        // and leaves them in place.
        Iterator removeIterator = matches.iterator();
        while (removeIterator.hasNext()) {
            Pair pair = (Pair) removeIterator.next();
            removeAccount((Account) pair.first);
        }
        return true;
    }

    /**
     * Rebuilds the AccountKey from the device map read off the first account the
     * WrapperAccountsSupplier gives; an empty or missing map gives AccountKey.createEmpty(). The
     * lock code is null when absent, erase is true only for the exact text "true", and missing or
     * empty times become 0.
     */
    public synchronized AccountKey getDeviceLock() {
        AccountKey accountKey;
        upgradeAccounts();
        Map deviceData = readMapFromAccounts(new WrapperAccountsSupplier(this), SHARED_DEVICE);
        if (deviceData.isEmpty()) {
            accountKey = AccountKey.createEmpty();
        } else {
            String lockCode = (String) deviceData.get("LOCK_CODE");
            String lockCodeErase = (String) deviceData.get("LOCK_CODE_ERASE");
            String lockedUntil = (String) deviceData.get("LOCK_CODE_LOCKED_UNTIL");
            String unlockedUntil = (String) deviceData.get("UNLOCKED_UNTIL");
            accountKey = new AccountKey(lockCode, "true".equals(lockCodeErase), TextUtils.isEmpty(lockedUntil) ? 0 : Long.valueOf(lockedUntil).longValue(), TextUtils.isEmpty(unlockedUntil) ? 0 : Long.valueOf(unlockedUntil).longValue());
        }
        return accountKey;
    }

    /**
     * Stores the AccountKey as the device map on all accounts the WrapperAccountsSupplier gives,
     * the inverse of getDeviceLock: name as LOCK_CODE, authorized as LOCK_CODE_ERASE, expiresAt
     * and lastUpdated as decimal times. A null name is left out of the JSON and reads back as
     * null.
     */
    public synchronized void setDeviceLock(AccountKey accountKey) {
        Assertions.checkNotNull(accountKey);
        upgradeAccounts();
        HashMap deviceData = new HashMap();
        deviceData.put("LOCK_CODE", accountKey.name);
        deviceData.put("LOCK_CODE_ERASE", accountKey.authorized ? "true" : "false");
        deviceData.put("LOCK_CODE_LOCKED_UNTIL", String.valueOf(accountKey.expiresAt));
        deviceData.put("UNLOCKED_UNTIL", String.valueOf(accountKey.lastUpdated));
        writeToAllAccounts(new WrapperAccountsSupplier(this), SHARED_DEVICE, toJsonString(deviceData));
    }

    /**
     * Fails with AuthRuntimeException when the AccountQuery reports no account, then parses every
     * existing record so a malformed one throws here. Accounts whose record is null are then
     * handled: a lone account without one is migrated in place from legacy keys; any other case
     * sends each account lacking a record to a new thread running AccountRemoveRunnable.
     */
    private void upgradeAccounts() {
        ensureVersionSupported();
        Account[] allAccounts = getAllAccounts();
        int withoutSharedData = 0;
        for (Account account : allAccounts) {
            String userData = this.accountManager.getUserData(account, SHARED_ACCOUNT);
            if (userData == null) {
                withoutSharedData++;
            } else {
                // The result is unused; the call only makes a malformed record throw.
                SharedAccount.parseAccount(userData, account.name);
            }
        }
        if (withoutSharedData != 0) {
            // With withoutSharedData at least 1, this holds only when it is exactly 1 and there is
            // one account in all. Example: one account without a record is migrated; two accounts
            // with one lacking a record go to background threads.
            if (withoutSharedData <= 1 && (withoutSharedData != 1 || allAccounts.length <= 1)) {
                Assertions.checkTrue(allAccounts.length == 1);
                Account account = allAccounts[0];
                if (this.accountManager.getUserData(account, SHARED_ACCOUNT) == null) {
                    migrateLegacyAccount(account);
                }
            } else {
                for (Account account : allAccounts) {
                    if (this.accountManager.getUserData(account, SHARED_ACCOUNT) == null) {
                        upgradeInBackground(account);
                    }
                }
            }
        }
    }

    /**
     * Builds a record from the legacy values, KEY as password, SECRET as auth token, USER_ID as
     * account name and the system account name as display name. Only when all three of these exist
     * does it write the record, the lock settings, a migration marker and the analytics values;
     * otherwise nothing is written, the account still lacks a record, and the next upgradeAccounts
     * tries again.
     */
    private void migrateLegacyAccount(Account account) {
        String key = getUserData(account, "KEY");
        String secret = getUserData(account, "SECRET");
        String userId = getUserData(account, "USER_ID");
        String useLockCode = getUserData(account, "USE_LOCK_CODE");
        String lockCode = getUserData(account, "LOCK_CODE");
        // The stored lock code counts only when USE_LOCK_CODE is exactly "true".
        if (!"true".equals(useLockCode)) {
            lockCode = null;
        }
        String lockCodeErase = getUserData(account, "LOCK_CODE_ERASE");
        String lockedUntil = getUserData(account, "LOCK_CODE_LOCKED_UNTIL");
        String seriesUuid = getUserData(account, "ANALYTICS_SERIES_UUID");
        String sequenceNumber = getUserData(account, "ANALYTICS_SEQUENCE_NUMBER");
        if (key != null && secret != null && userId != null) {
            SharedAccount sharedAccount = SharedAccount.builder().setPassword(key).setAuthToken(secret).setDisplayName(account.name).setAccountName(userId).build();
            // Written before setDeviceLock, which runs upgradeAccounts again; this account then
            // has a record, so the nested call does not migrate it a second time.
            this.accountManager.setUserData(account, SHARED_ACCOUNT, sharedAccount.toJsonString());
            boolean erase = "true".equals(lockCodeErase);
            long lockedUntilTime = 0;
            // A lock time that is not a number stays 0.
            if (!TextUtils.isEmpty(lockedUntil)) {
                try {
                    lockedUntilTime = Long.valueOf(lockedUntil).longValue();
                } catch (NumberFormatException e) {
                }
            }
            // The unlocked-until time starts at 0.
            setDeviceLock(new AccountKey(lockCode, erase, lockedUntilTime, 0));
            HashMap accountData = new HashMap();
            accountData.put("MIGRATED_FROM_BEFORE_SHAM", Boolean.toString(true));
            // The marker goes under a key of the name plus DOT_ACCOUNT form.
            this.accountManager.setUserData(account, "com.dropbox.android-account", toJsonString(accountData).toString());
            HashMap deviceData = new HashMap();
            deviceData.put("ANALYTICS_SERIES_UUID", seriesUuid);
            deviceData.put("ANALYTICS_SEQUENCE_NUMBER", sequenceNumber);
            // Null analytics values are dropped by toJsonString.
            this.accountManager.setUserData(account, "com.dropbox.android-device", toJsonString(deviceData));
        }
    }

    /**
     * Throws AuthRuntimeException carrying the AccountQuery status when it reports no account
     * present.
     */
    private void ensureVersionSupported() {
        if (!this.versionInfo.isAccountPresent()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Version code: ");
            sb.append(this.versionInfo.queryStatus());
            throw new AuthRuntimeException(sb.toString());
        }
    }

    /**
     * Accounts of ACCOUNT_TYPE with a non-empty record, in the order the store returns them.
     */
    final Account[] getAccountsWithSharedData() {
        Account[] accountsByType = this.accountManager.getAccountsByType(ACCOUNT_TYPE);
        ArrayList accounts = new ArrayList();
        for (Account account : accountsByType) {
            if (!TextUtils.isEmpty(this.accountManager.getUserData(account, SHARED_ACCOUNT))) {
                accounts.add(account);
            }
        }
        return (Account[]) accounts.toArray(new Account[accounts.size()]);
    }

    private Account[] getAllAccounts() {
        return this.accountManager.getAccountsByType(ACCOUNT_TYPE);
    }

    /**
     * Returns at once; the runnable works on its own thread, outside this object's lock.
     */
    private void upgradeInBackground(Account account) {
        new Thread(new AccountRemoveRunnable(this, account)).start();
    }

    /**
     * Blocks until the store finishes the removal, hence the main-thread check; each checked
     * failure is rethrown unchecked.
     */
    private void removeAccount(Account account) {
        Assertions.checkNotMainThread();
        AccountManagerFuture future = this.accountManager.removeAccount(account);
        try {
            future.getResult();
        } catch (OperationCanceledException e) {
            throw new RuntimeException(e);
        } catch (AuthenticatorException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private String getUserData(Account account, String key) {
        return this.accountManager.getUserData(account, key);
    }

    /**
     * Reads only the first account, since writeToAllAccounts gives all of them the same value. No
     * accounts gives an empty map, and a missing value gives one through parseJsonMap.
     */
    private Map readMapFromAccounts(AccountsSupplier accountsSupplier, String key) {
        Account[] accounts = accountsSupplier.getAccounts();
        return accounts.length == 0 ? new HashMap() : parseJsonMap(this.accountManager.getUserData(accounts[0], key));
    }

    // Writes the value to every account and retries after a short random pause until all accounts hold it.
    private void writeToAllAccounts(AccountsSupplier accountsSupplier, String key, String value) {
        // The first pass writes at once; each later pass first sleeps 0 to 24 ms. An interrupt
        // only cuts the sleep short.
        boolean retry = false;
        do {
            if (retry) {
                try {
                    Thread.sleep((long) ((int) (Math.random() * 25.0d)));
                } catch (InterruptedException e) {
                }
            }
            retry = true;
            // The supplier is asked again on every pass, so accounts that appear meanwhile are
            // written too.
            for (Account account : accountsSupplier.getAccounts()) {
                this.accountManager.setUserData(account, key, value);
            }
        } while (!allAccountsHaveValue(accountsSupplier, key, value));
    }

    /**
     * With zero or one account the write counts as done without reading back; otherwise each
     * account after the first is compared with value.
     */
    private boolean allAccountsHaveValue(AccountsSupplier accountsSupplier, String key, String value) {
        Account[] accounts = accountsSupplier.getAccounts();
        if (accounts.length <= 1) {
            return true;
        }
        this.accountManager.getUserData(accounts[0], key);
        for (int i = 1; i < accounts.length; i++) {
            if (!this.accountManager.getUserData(accounts[i], key).equals(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * One account's shared record, as stored in JSON under "shared-account". The constructor takes
     * the token secret, the token key, the user id, the email, the display name and the user name
     * in that order; tokenSecret, tokenKey, userId and email name the first four again.
     */
    public static class SharedAccount implements Parcelable {
        public static final Parcelable.Creator CREATOR = new SharedAccountCreator();
        public final String authToken;
        public final String password;
        public final String accountName;
        public final String displayName;
        public final String secret;
        public final String sharedKey;
        public final AccountType accountType;
        public final SiblingInfo siblingInfo;
        /**
         * Starts at 0 and is stored as decimal text in the JSON; chooseBetterAccount prefers the
         * higher value.
         */
        public final long version;
        /**
         * Milliseconds since boot when the object was built; parsing sets it fresh and
         * toJsonString does not store it.
         */
        public final long timestamp;
        /**
         * True only for objects read from a Parcel.
         */
        public final boolean fromParcel;
        /**
         * Keys of the stored JSON that are no named field, kept so toJsonString writes them back.
         */
        public final Map extras;
        public final String tokenSecret;
        public final String tokenKey;
        /**
         * Also equals password, like tokenKey.
         */
        public final String accessToken;
        public final String userId;
        public final String email;
        /** The team of a DFB account; the record holds none, so it is null. */
        public final Business business = null;

        public static class Business {
            public final String displayName;

            public Business(String displayName) {
                this.displayName = displayName;
            }
        }

        /**
         * Starts at version 0 with no extras, the current elapsed time and fromParcel false.
         */
        public SharedAccount(String tokenSecret, String tokenKey, String userId, String email, String displayName, String userName, AccountType accountType, SiblingInfo siblingInfo) {
            this(tokenSecret, tokenKey, userId, email, displayName, userName, accountType, siblingInfo, 0, SystemClock.elapsedRealtime(), false, Collections.emptyMap());
        }

        SharedAccount(String authToken, String password, String accountName, String displayName, String secret, String sharedKey, AccountType accountType, SiblingInfo siblingInfo, long version, long timestamp, boolean fromParcel, Map extras) {
            this.authToken = authToken;
            this.password = password;
            this.accountName = accountName;
            this.displayName = displayName;
            this.secret = secret;
            this.sharedKey = sharedKey;
            this.accountType = accountType;
            this.siblingInfo = siblingInfo;
            this.version = version;
            this.timestamp = timestamp;
            this.fromParcel = fromParcel;
            this.extras = extras;
            this.tokenSecret = authToken;
            this.tokenKey = password;
            this.accessToken = password;
            this.userId = accountName;
            this.email = displayName;
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them; changing one order
         * without the other shifts every later field.
         */
        SharedAccount(Parcel parcel) {
            this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), roleOf(parcel.readString()), (SiblingInfo) parcel.readParcelable(SiblingInfo.class.getClassLoader()), parcel.readLong(), parcel.readLong(), true, parcel.readHashMap(null));
        }

        /**
         * null stays null; a name that is no AccountType constant throws IllegalArgumentException.
         */
        private static AccountType roleOf(String role) {
            return role == null ? null : AccountType.valueOf(role);
        }

        public static SharedAccountBuilder builder() {
            return new SharedAccountBuilder();
        }

        public SharedAccountBuilder toBuilder() {
            return new SharedAccountBuilder(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(authToken);
            parcel.writeString(password);
            parcel.writeString(accountName);
            parcel.writeString(displayName);
            parcel.writeString(secret);
            parcel.writeString(sharedKey);
            // The role goes by its enum name so roleOf can restore it; null is written as null.
            parcel.writeString(accountType == null ? null : accountType.name());
            parcel.writeParcelable(siblingInfo, flags);
            parcel.writeLong(version);
            parcel.writeLong(timestamp);
            parcel.writeMap(extras);
        }

        /**
         * Starts from the extras, so a named field overwrites an extra with the same key.
         * timestamp and fromParcel are not stored, null fields are left out, and the sibling is
         * nested as a JSON string inside a string value.
         */
        public String toJsonString() {
            HashMap values = new HashMap(extras);
            values.put("AUTH_TOKEN", authToken);
            values.put("PASSWORD", password);
            values.put("ACCOUNT_NAME", accountName);
            values.put("DISPLAY_NAME", displayName);
            values.put("SECRET", secret);
            values.put("SHARED_KEY", sharedKey);
            values.put("ROLE", accountType == null ? null : accountType.name());
            values.put("SIBLING", siblingInfo == null ? null : siblingInfo.toJsonString());
            values.put("VERSION", String.valueOf(version));
            return SystemAccountManagerWrapper.toJsonString(values);
        }

        /**
         * The system account's name stands in for a missing email. Unknown keys are kept as extras.
         */
        public static SharedAccount parseAccount(String json, String systemAccountName) {
            // Each named key is removed as it is read, so what remains in values becomes the
            // extras. A missing VERSION gives 0; a non-numeric one throws NumberFormatException.
            HashMap values = new HashMap(SystemAccountManagerWrapper.parseJsonMap(json));
            String displayName = (String) values.remove("DISPLAY_NAME");
            String sibling = (String) values.remove("SIBLING");
            String version = (String) values.remove("VERSION");
            return new SharedAccount((String) values.remove("AUTH_TOKEN"), (String) values.remove("PASSWORD"), (String) values.remove("ACCOUNT_NAME"), displayName != null ? displayName : systemAccountName, (String) values.remove("SECRET"), (String) values.remove("SHARED_KEY"), roleOf((String) values.remove("ROLE")), sibling == null ? null : SiblingInfo.fromJsonString(sibling), version == null ? 0 : Long.parseLong(version), SystemClock.elapsedRealtime(), false, values);
        }
    }

    /**
     * Link from an account to its paired account: the sibling's user id, email and role.
     */
    public static class SiblingInfo implements Parcelable {
        public static final Parcelable.Creator CREATOR = new SiblingInfoCreator();
        public final String email;
        public final String userId;
        public final AccountType role;

        /**
         * userId and email must be non-null and non-empty and role non-null, or construction
         * throws.
         */
        public SiblingInfo(String userId, String email, AccountType role) {
            Assertions.checkNotBlank(userId);
            Assertions.checkNotBlank(email);
            Assertions.checkNotNull(role);
            this.userId = userId;
            this.email = email;
            this.role = role;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.userId);
            parcel.writeString(this.email);
            parcel.writeString(this.role.name());
        }

        /**
         * Reads the three fields in the order writeToParcel writes them, without the constructor's
         * checks.
         */
        SiblingInfo(Parcel parcel) {
            this.userId = parcel.readString();
            this.email = parcel.readString();
            this.role = AccountType.valueOf(parcel.readString());
        }

        public String toJsonString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("SIBLING_USER_ID", this.userId);
                jsonObject.put("SIBLING_EMAIL", this.email);
                jsonObject.put("SIBLING_ROLE", this.role.name());
                return jsonObject.toString();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * A missing or empty id or email, or a missing role, throws through the constructor or
         * valueOf.
         */
        public static SiblingInfo fromJsonString(String json) {
            Map values = SystemAccountManagerWrapper.parseJsonMap(json);
            return new SiblingInfo((String) values.get("SIBLING_USER_ID"), (String) values.get("SIBLING_EMAIL"), AccountType.valueOf((String) values.get("SIBLING_ROLE")));
        }

        /**
         * null equals only null; otherwise all three fields must match, with email compared
         * case-sensitively, unlike the email checks elsewhere in this class.
         */
        public static final boolean areEqual(SiblingInfo first, SiblingInfo second) {
            boolean equal;
            if (first == null && second == null) {
                return true;
            }
            if ((first != null && second == null) || (first == null && second != null)) {
                return false;
            }
            if (first.userId.equals(second.userId) && first.email.equals(second.email) && first.role == second.role) {
                equal = true;
            } else {
                equal = false;
            }
            return equal;
        }
    }
}

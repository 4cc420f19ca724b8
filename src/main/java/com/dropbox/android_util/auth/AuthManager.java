/*
 * Keeps at most one linked user: a session built from a sync account, together with the system
 * shared account whose tokens match it. The login and resume flows (handleLoginResponse,
 * continueWithAccount, getLinkedUserState) end in linkAccount, which sets linkedUser under lock,
 * and unlink clears it again. Listener callbacks run on their own threads and take the same lock
 * before they read or clear linkedUser. Results come back as Pairs of a status enum and a session
 * or an account list.
 */
package com.dropbox.android_util.auth;

import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import dalnoria.db1150200.crashreport.DebugLog;
import dalnoria.db1150200.crashreport.ExceptionReporter;
import app.util.Preconditions;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SiblingInfo;
import com.dropbox.android_util.lock.PasscodePurpose;
import com.dropbox.android_util.lock.PasscodeReceiver;
import com.dropbox.sync.android.DbxAccountInfo2;
import com.dropbox.sync.android.DbxHttpStatus;
import com.dropbox.sync.android.DbxLoginInfo;
import com.dropbox.sync.android.DbxLoginResult;
import com.dropbox.sync.android.DbxSiblingInfo;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountHelper;
import com.dropbox.sync.android.Dropbox;
import com.dropbox.sync.android.DropboxAccountListener;
import com.dropbox.sync.android.DropboxHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Manages the pairing between a linked Dropbox account and an Android system account.
 */
public final class AuthManager {
    /**
     * Lets unlink restart linking on the main thread from whichever thread it runs on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards linkedUser and the user-creation flag; the listener threads share it.
     */
    final Object lock = new Object();
    final Context context;
    final AuthProvider linkLauncher;
    final SystemAccountManagerWrapper accountManager;
    /**
     * Null when no session is linked; set only in linkAccount and cleared only in unlink.
     */
    LinkedUser linkedUser;
    /**
     * Makes linkAccount fail fast if a second creation starts before the first finishes.
     */
    private volatile boolean userBeingCreated = false;
    private final Dropbox linkedAccountManager;
    private final DropboxAccountListener linkedAccountListener = new LinkedAccountListener(this);
    private final OnAccountsUpdateListener accountsListener = new AccountsUpdateListener(this);
    private final PasscodeReceiver passcodeReceiver;
    private final Class activityClass;

    private AuthManager(Context context, AuthProvider linkLauncher, Dropbox linkedAccountManager, Class activityClass) {
        this.context = context;
        this.linkLauncher = linkLauncher;
        this.linkedAccountManager = linkedAccountManager;
        this.activityClass = activityClass;
        // accountManager has to exist before the next line, because the passcode receiver is built
        // from it.
        this.accountManager = new SystemAccountManagerWrapper(this.context, this.createAccountApi(), new PackageManagerWrapper(this.context.getPackageManager()));
        this.passcodeReceiver = PasscodeReceiver.create(context, this.accountManager, activityClass);
    }

    /**
     * Listeners are registered only after construction, so their callbacks always see a fully
     * built manager.
     */
    public static AuthManager create(Context context, AuthProvider linkLauncher, Dropbox linkedAccountManager, Class activityClass) {
        AuthManager manager = new AuthManager(context, linkLauncher, linkedAccountManager, activityClass);
        AccountStore accountStore = manager.createAccountApi();
        Handler handler = new Handler(context.getMainLooper());
        // Account-update callbacks arrive on the main looper; the listener then moves the work to
        // its own thread.
        accountStore.addAccountsUpdateListener(manager.accountsListener, handler);
        linkedAccountManager.addListener(manager.linkedAccountListener);
        return manager;
    }

    /**
     * Only the first of several concurrent callers does the work; later ones find linkedUser null
     * and return. If the session had finished, linking is restarted on the main thread.
     */
    final void unlink() {
        boolean wasFinished = false;
        AuthSession session;
        synchronized (this.lock) {
            if (this.linkedUser == null) {
                DebugLog.trace("onLinkedAccountChange", "somebody else already cleaned up");
                return;
            }
            wasFinished = this.linkedUser.user.isFinished();
            session = this.linkedUser.user;
            this.linkedUser = null;
        }

        DebugLog.trace("onLinkedAccountChange", "onLinkedAccountChange starting unlink");
        // The session is released after the lock is dropped, so other threads waiting on lock are
        // not held up by it.
        session.release();
        if (wasFinished) {
            this.mainHandler.post(new LinkActivityTask(this));
        }
    }

    /**
     * Returns (AccountCheckResult, AuthSession or null). With no linked user it tries to link one
     * from the shared accounts; holding lock keeps linkAccount's no-linked-user precondition true.
     */
    public Pair getLinkedUserState() {
        synchronized (lock) {
            if (linkedUser == null) {
                final Pair<AccountCheckResult, LinkedUser> result = findLinkedAccount();
                final AuthSession maybeSession = (result.second == null) ? null
                        : result.second.user;
                return new Pair<>(result.first, maybeSession);
            } else {
                return new Pair<>(AccountCheckResult.VALID_ACCOUNT, this.linkedUser.user);
            }
        }
    }

    /**
     * Classifies the shared accounts. None gives NO_ACCOUNT, and two must be one DFB plus one
     * PERSONAL. One account with a null type gives ROLE_UNKNOWN, and otherwise its type and
     * siblingInfo decide. For example, one PERSONAL account with siblingInfo gives
     * PERSONAL_ONLY_PAIRED.
     */
    public Pair getAccountsState() {
        ArrayList accounts = this.accountManager.listSharedAccounts();
        AccountsState state;
        if (accounts.isEmpty()) {
            state = AccountsState.NO_ACCOUNT;
        } else if (accounts.size() > 2) {
            throw new IllegalStateException("Not expecting " + accounts.size() + " accounts");
        } else if (accounts.size() == 2) {
            SharedAccount account1 = (SharedAccount) accounts.get(0);
            SharedAccount account2 = (SharedAccount) accounts.get(1);
            // Throws unless the pair is DFB+PERSONAL or PERSONAL+DFB; two accounts of the same
            // type, or a null type, end here.
            if ((account1.accountType != AccountType.DFB || account2.accountType != AccountType.PERSONAL) && (account1.accountType != AccountType.PERSONAL || account2.accountType != AccountType.DFB)) {
                throw new IllegalStateException("Not expecting both accounts to be : " + account1.accountType);
            }

            state = AccountsState.CORP_AND_PERSONAL;
        } else {
            SharedAccount account1 = (SharedAccount) accounts.get(0);
            if (account1.accountType == null) {
                state = AccountsState.ROLE_UNKNOWN;
            } else {
                boolean isPaired = (account1.siblingInfo != null) ? true : false;
                if (account1.accountType == AccountType.DFB) {
                    state = (isPaired) ? AccountsState.CORP_ONLY_PAIRED : AccountsState.CORP_ONLY_UNPAIRED;
                } else {
                    state = (isPaired) ? AccountsState.PERSONAL_ONLY_PAIRED : AccountsState.PERSONAL_ONLY_UNPAIRED;
                }
            }
        }
        return new Pair<AccountsState, ArrayList<SharedAccount>>(state, accounts);
    }

    public Intent createPasscodeIntent() {
        Intent intent = new Intent(this.context, this.activityClass);
        // The purpose extra tells the passcode activity to verify for login.
        intent.putExtra("EXTRA_PURPOSE", PasscodePurpose.VERIFY_FOR_LOGIN.getValue());
        return intent;
    }

    private boolean hasPasscode() {
        // A device lock with a name counts as a passcode being set.
        return this.accountManager.getDeviceLock().name != null;
    }

    /**
     * Returns (Boolean added, session). It gives (false, existing session) when a user is already
     * linked, (false, null) when linkAccount returns null, and (true, session) on success. A
     * RuntimeException from linking or sync setup passes the new account to AccountHelper.a and is then
     * rethrown.
     */
    private Pair addSystemAccount(SharedAccount sharedAccount, DbxAccountInfo2 accountInfo, Object extra) {
        synchronized (this.lock) {
            if (this.linkedUser != null) {
                return new Pair(false, this.linkedUser.user);
            } else {
                // A sync account is created from the shared account's uid and tokens before
                // linking; the catch below unlinks it if anything after this point throws.
                DbxAccount account = DropboxHelper.createAccount(this.linkedAccountManager, sharedAccount.userId, sharedAccount.tokenKey, sharedAccount.tokenSecret, accountInfo);
                Preconditions.checkNotNull(account);

                LinkedUser user;
                try {
                    user = this.linkAccount(account, sharedAccount, true, extra);
                    if (user != null) {
                        String[] permissions = this.linkLauncher.getPermissions(this.context, user.user);
                        if (permissions != null) {
                            String[] permissionsCopy = permissions;
                            int count = permissions.length;

                            for(int index = 0; index < count; ++index) {
                                String permission = permissionsCopy[index];
                                // Sync is enabled on the shared account for each permission the
                                // provider reports for the new session; null permissions skip
                                // this.
                                this.accountManager.setSyncEnabled(sharedAccount, permission, true);
                            }
                        }

                        Pair added = new Pair(true, user.user);
                        return added;
                    } else {
                        Pair failed = new Pair(false, (Object)null);
                        return failed;
                    }
                } catch (RuntimeException e) {
                    AccountHelper.unlinkAccount(account);
                    throw e;
                }
            }
        }
    }

    /**
     * "work" maps to DFB and "personal" to PERSONAL; any other role throws IllegalStateException,
     * and a null role throws NullPointerException from the String switch.
     */
    private static AccountType parseRole(String role) {
        boolean isWork;
        switch(role) {
            case "work":
                isWork = true;
                break;
            case "personal":
                isWork = false;
                break;
            default:
                throw new IllegalStateException("Unknown role: " + role);
        }

        return isWork ? AccountType.DFB : AccountType.PERSONAL;
    }

    private static SiblingInfo siblingInfoFrom(DbxSiblingInfo info) {
        // A null sibling stays null; a present sibling with an unknown role throws through
        // parseRole.
        return info != null? new SiblingInfo(info.getUid(), info.getEmail(), parseRole(info.getRole())) : null;
    }

    private static SharedAccount sharedAccountFrom(DbxLoginInfo loginInfo) {
        SiblingInfo siblingInfo = siblingInfoFrom(loginInfo.getAccountInfo().getSiblingInfo());
        // The SharedAccount constructor takes the token secret before the token key.
        return new SharedAccount(loginInfo.getTokenSecret(), loginInfo.getTokenKey(), loginInfo.getUid(), loginInfo.getAccountInfo().getEmail(), loginInfo.getAccountInfo().getDisplayName(), loginInfo.getAccountInfo().getUserName(), parseRole(loginInfo.getAccountInfo().getRole()), siblingInfo);
    }

    /**
     * True if any shared account's token pair matches the session's callback according to AccountHelper.a.
     */
    public boolean hasAccountFor(AuthSession session) {
        ArrayList accounts = this.accountManager.listSharedAccounts();
        Iterator iterator = accounts.iterator();

        while(iterator.hasNext()) {
            SharedAccount account = (SharedAccount)iterator.next();
            if(AccountHelper.matchesToken(session.getCallback(), account.tokenKey, account.tokenSecret)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the shared account only when addAccount reports it added. A false result and each
     * listed Auth exception are reported as warnings and give null.
     */
    private SharedAccount createSharedAccount(DbxLoginInfo loginInfo) {
        SharedAccount account = sharedAccountFrom(loginInfo);

        try {
            boolean added = this.accountManager.addAccount(account);
            if(added) {
                return account;
            }
        } catch (AuthLinkException e) {
            ExceptionReporter.getInstance().reportWarning(e);
            return null;
        } catch (AuthInvalidException e) {
            ExceptionReporter.getInstance().reportWarning(e);
            return null;
        } catch (AuthNetworkException e) {
            ExceptionReporter.getInstance().reportWarning(e);
            return null;
        } catch (AuthServerException e) {
            ExceptionReporter.getInstance().reportWarning(e);
            return null;
        } catch (AuthTokenException e) {
            ExceptionReporter.getInstance().reportWarning(e);
            return null;
        } catch (AuthCancelledException e) {
            ExceptionReporter.getInstance().reportWarning(e);
            return null;
        }

        ExceptionReporter.getInstance().reportWarning(new Throwable("failed in sharedAccountFromLoginInfo"));
        return null;
    }

    /**
     * Builds the account's new system-account info from the fresh account info; an unknown role
     * throws before anything is written.
     */
    public boolean updateAccountInfo(SharedAccount account, DbxAccountInfo2 accountInfo) {
        Preconditions.noOpQuiet();
        SharedAccountInfo info = new SharedAccountInfo(account, accountInfo.getEmail(), parseRole(accountInfo.getRole()), accountInfo.getDisplayName(), accountInfo.getUserName(), siblingInfoFrom(accountInfo.getSiblingInfo()));
        return this.accountManager.updateAccount(account, info);
    }

    /**
     * Returns the first listed account with the same token key and secret, or null.
     */
    public SharedAccount findMatchingAccount(SharedAccount account) {
        ArrayList accounts = this.accountManager.listSharedAccounts();
        Iterator iterator = accounts.iterator();

        SharedAccount candidate;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            candidate = (SharedAccount)iterator.next();
        } while(!AccountUtils.isSameAccount(candidate, account));

        return candidate;
    }

    public void removeAllAccounts() {
        Preconditions.noOpQuiet();
        ArrayList accounts = this.accountManager.listSharedAccounts();
        Iterator iterator = accounts.iterator();

        while(iterator.hasNext()) {
            SharedAccount account = (SharedAccount)iterator.next();
            this.accountManager.removeSharedAccount(account);
        }

    }

    public void removeAccount(SharedAccount account) {
        Preconditions.noOpQuiet();
        this.accountManager.removeSharedAccount(account);
    }

    private AccountStore createAccountApi() {
        // Always asks for the REAL store, so the manager never uses a mock account store.
        return AccountStoreFactory.createAccountStore(AccountMockMode.REAL, this.context);
    }

    public AuthStatus getResendStatus(DbxHttpStatus status) {
        // 200 gives RESEND_2FA_SUCCESS and 401 gives CLEAR_LOGIN_STATE; any other code, such as
        // 500, gives ERROR_SERVER_OTHER.
        return status.getHttpCode() == 200 ? AuthStatus.RESEND_2FA_SUCCESS : (status.getHttpCode() == 401 ? AuthStatus.CLEAR_LOGIN_STATE : AuthStatus.ERROR_SERVER_OTHER);
    }

    /**
     * Checks run in order: an unverified passcode stops first. Next, a DFB account is returned as
     * a continue status, paired or unpaired, without being added when the provider is unavailable.
     * Only then is the system account added and the result mapped.
     */
    public Pair continueWithAccount(SharedAccount account, DbxAccountInfo2 accountInfo, Object extra, boolean passcodeVerified) {
        if(!passcodeVerified && this.hasPasscode()) {
            return new Pair(AuthStatus.NEEDS_PINCODE, null);
        } else if (!getLinkLauncher().isAvailable() && account.accountType == AccountType.DFB) {
            return (account.siblingInfo == null)? new Pair(AuthStatus.CONTINUE_AS_DFB_UNPAIRED, null) :new Pair(AuthStatus.CONTINUE_AS_DFB_PAIRED, null);
        } else {
            Pair added = this.addSystemAccount(account, accountInfo, extra);
            // (true, s) maps to SUCCESS, (false, s) to USER_ALREADY_ADDED, and (false, null) to
            // ERROR_ACCT_MANAGER.
            return (Boolean)added.first ? new Pair(AuthStatus.SUCCESS, added.second) : (added.second != null ? new Pair(AuthStatus.USER_ALREADY_ADDED, added.second) : new Pair(AuthStatus.ERROR_ACCT_MANAGER, null));
        }
    }

    /**
     * Non-200 codes stop at once: 401 clears the login state and any other code is a server error.
     * A 200 that needs two-factor returns NEEDS_2FA. Otherwise the shared account is created and
     * then linked.
     */
    public Pair handleLoginResponse(DbxHttpStatus status, DbxLoginResult loginResult, DbxLoginInfo loginInfo) {
        if(status.getHttpCode() != 200) {
            if(status.getHttpCode() == 401) {
                return new Pair(AuthStatus.CLEAR_LOGIN_STATE, null);
            } else {
                return new Pair(AuthStatus.ERROR_SERVER_OTHER, null);
            }
        } else if(loginResult != null && loginResult.getRequiresTwofactor()) {
            return new Pair(AuthStatus.NEEDS_2FA, null);
        } else {
            try {
                SharedAccount account = this.createSharedAccount(loginInfo);

                if(account == null) {
                    return new Pair(AuthStatus.ERROR_SHARED_ACCOUNT_CREATION, null);
                } else {
                    Pair added = this.addSystemAccount(account, loginInfo.getAccountInfo(), null);
                    return (Boolean) added.first ? new Pair(AuthStatus.SUCCESS, added.second) : (added.second != null ? new Pair(AuthStatus.USER_ALREADY_ADDED, added.second) : new Pair(AuthStatus.ERROR_ACCT_MANAGER, null));
                }
            } catch (SecurityException e) {
                // If every authenticator is signed like this app, the SecurityException cannot
                // come from a foreign authenticator and is rethrown; otherwise it becomes a
                // status.
                if(AccountUtils.allAuthenticatorsMatch(new PackageManagerWrapper(this.context.getPackageManager()), this.context.getPackageName())) {
                    throw e;
                }

                return new Pair(AuthStatus.ERROR_SECURITY_EXCEPTION, null);
            }
        }
    }

    /**
     * The core-app version is checked first. Listing failures then map to upgrade or signature
     * results. A linked sync account is paired only with a non-DFB shared account whose tokens it
     * matches.
     */
    private Pair findLinkedAccount() {
        DbxAccount linkedAccount = this.linkedAccountManager.getAccount();
        if(!AccountUtils.isDropboxVersionSupported(this.context)) {
            return new Pair(AccountCheckResult.NEED_UPDATE_CORE_APP, null);
        } else {
            ArrayList accounts;
            try {
                accounts = this.accountManager.listSharedAccounts();
            } catch (AuthUnexpectedException e) {
                return new Pair(AccountCheckResult.NEED_TO_UPGRADE_THIS_APP, null);
            } catch (SecurityException e) {
                if(AccountUtils.allAuthenticatorsMatch(new PackageManagerWrapper(this.context.getPackageManager()), this.context.getPackageName())) {
                    throw e;
                }

                return new Pair(AccountCheckResult.SIGNATURE_MISMATCH, null);
            }

            // Without a linked sync account there is nothing to pair, so shared accounts are left
            // alone.
            if(linkedAccount != null) {
                Iterator iterator = accounts.iterator();

                SharedAccount account;
                do {
                    if(!iterator.hasNext()) {
                        account = null;
                        break;
                    }

                    account = (SharedAccount)iterator.next();
                } while(!AccountHelper.matchesToken(linkedAccount, account.tokenKey, account.tokenSecret));

                // A DFB account is never linked here. A DFB match and no match both end with
                // AccountHelper.unlinkAccount(linkedAccount) and NO_ACCOUNT.
                if(account != null && account.accountType != AccountType.DFB) {
                    LinkedUser user = this.linkAccount(linkedAccount, account, false, (Object)null);
                    // A null user from linkAccount is reported as NO_ACCOUNT, not as an error.
                    return user == null ? new Pair(AccountCheckResult.NO_ACCOUNT, user) : new Pair(AccountCheckResult.VALID_ACCOUNT, user);
                } else {
                    AccountHelper.unlinkAccount(linkedAccount);
                    return new Pair(AccountCheckResult.NO_ACCOUNT, null);
                }
            } else {
                return new Pair(AccountCheckResult.NO_ACCOUNT, null);
            }
        }
    }

    /**
     * Requires that no user is linked and none is being created; either case fails a precondition.
     * The finally block clears the creation flag even if createSession throws. The lock is
     * reentrant for callers that already hold it.
     */
    private LinkedUser linkAccount(DbxAccount account, SharedAccount sharedAccount, boolean isNewLogin, Object extra) {
        synchronized (this.lock) {
            boolean beingCreated = this.userBeingCreated;
            Preconditions.checkFalse(beingCreated, "Should not create a second user while a user is currently being created.");
            this.userBeingCreated = true;

            LinkedUser user;
            try {
                Preconditions.checkNull(this.linkedUser, "Expecting no linked user");
                AuthSession session = this.linkLauncher.createSession(context, account, isNewLogin, extra);
                this.linkedUser = new LinkedUser(session, account, sharedAccount);
                // Later account changes run AccountInfoUpdateThread to keep the shared account's
                // info current.
                account.addListener(new AccountInfoListener(this));
                user = this.linkedUser;
            } finally {
                this.userBeingCreated = false;
            }

            return user;
        }
    }

    public Dropbox getLinkedAccountManager() {
        return this.linkedAccountManager;
    }

    public PasscodeReceiver getPasscodeReceiver() {
        return this.passcodeReceiver;
    }

    public SystemAccountManagerWrapper getAccountManager() {
        return this.accountManager;
    }

    public AuthProvider getLinkLauncher() {
        return this.linkLauncher;
    }
}

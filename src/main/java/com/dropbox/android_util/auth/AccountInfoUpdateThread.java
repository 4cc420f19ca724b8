/*
 * Copies fresh account info from a linked sync account onto the shared system account it belongs
 * to. The thread reads the shared account under the AuthManager lock, then does the slow
 * account-info fetch and update with the lock released. It only writes when the sync account's
 * tokens match that shared account, and failures go to the exception reporter as warnings.
 */
package com.dropbox.android_util.auth;

import dalnoria.db1150200.crashreport.DebugLog;
import dalnoria.db1150200.crashreport.ExceptionReporter;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.sync.android.DbxAccountInfo2;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountHelper;
import com.dropbox.sync.android.AccountInfoHelper;

class AccountInfoUpdateThread extends Thread {

    final AccountInfoListener listener;
    final DbxAccount linkedAccount;

    AccountInfoUpdateThread(AccountInfoListener listener, String name, DbxAccount linkedAccount) {
        super(name);
        this.listener = listener;
        this.linkedAccount = linkedAccount;
    }

    @Override
    public void run() {
        DebugLog.trace("accountinfo", "updating system account info");
        // An account that is no longer linked is skipped.
        if(linkedAccount.isLinked()) {
            SharedAccount sharedAccount = null;
            synchronized(listener.authManager.lock) {
                // Another thread may have unlinked since the isLinked check; nothing to update then.
                if (this.listener.authManager.linkedUser == null) {
                    return;
                }
                sharedAccount = this.listener.authManager.linkedUser.sharedAccount;
            }

            // The account that fired may not be the one currently paired, so the write happens
            // only when its token pair matches the shared account read above.
            if (AccountHelper.matchesToken(linkedAccount, sharedAccount.tokenKey, sharedAccount.tokenSecret)) {
                try {
                    DbxAccountInfo2 accountInfo = AccountInfoHelper.toAccountInfo2(linkedAccount.getAccountInfo());
                    this.listener.authManager.updateAccountInfo(sharedAccount, accountInfo);
                } catch (Exception e) {
                    // Failures here are reported as warnings so the thread ends quietly.
                    ExceptionReporter.getInstance().reportWarning(e);
                }
            }
        }
    }
}

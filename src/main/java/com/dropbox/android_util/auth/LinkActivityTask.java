/*
 * Main-thread task that asks the link provider to prepare a new link flow after an unlink.
 */
package com.dropbox.android_util.auth;

import dalnoria.db1150200.crashreport.DebugLog;

class LinkActivityTask implements Runnable {

    final AuthManager authManager;

    LinkActivityTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void run() {
        DebugLog.trace("AuthManagement", "launching link activity");
        authManager.linkLauncher.prepare(authManager.context);
    }
}

/*
 * Package-private enumeration of six auth entry states, such as CONTINUE_AS and NO_ACCOUNT.
 */
package com.dropbox.android_util.auth.ui;

enum AuthEntryState {
    CONTINUE_AS,
    NO_ACCOUNT,
    CORE_APP_NEEDS_UPDATE,
    THIS_APP_NEEDS_UPDATE,
    DFB_UNPAIRED,
    APPS_NEED_REINSTALL,
}

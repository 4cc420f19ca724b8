package com.dropbox.android_util.auth.ui;

import app.util.MessageDialogFragment;

/**
 * What dismissing a sign-in error dialog does: nothing, go back to the sign-in form (two-factor
 * state cleared), or end the auth activity so the login starts over.
 */
enum ErrorAction {
    NONE,
    RESTART_TWO_FACTOR,
    RESTART_LOGIN;

    MessageDialogFragment createDialog(int titleId, String message, int buttonId) {
        switch (this) {
            case RESTART_TWO_FACTOR:
                return AuthDialogFragment2.newInstance(titleId, message, buttonId);
            case RESTART_LOGIN:
                return AuthDialogFragment.newInstance(titleId, message, buttonId);
            default:
                return MessageDialogFragment.newInstanceWithText(titleId, message, buttonId);
        }
    }
}

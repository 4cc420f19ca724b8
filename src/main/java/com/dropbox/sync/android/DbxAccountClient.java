package com.dropbox.sync.android;

import java.util.ArrayList;

/**
 * Requests made for the signed-out user through the account manager's native environment:
 * signing in, two-factor codes, account creation, password reset, account info, and setting up
 * Gandalf and the core's localization.
 */
public final class DbxAccountClient {
    private DbxAccountClient() {
    }

    private static NativeEnv env(Dropbox dropbox) {
        return dropbox.getAccountManager().getNativeEnv();
    }

    /** accountType ("" or "personal") has no slot in the core's login request. */
    public static DbxLoginResultWStatus login(Dropbox dropbox, String email, String password,
            String accountType) throws DbxException {
        return env(dropbox).login(email, password, null);
    }

    public static DbxLoginInfoWStatus verifyTwoFactor(Dropbox dropbox, String checkpointToken,
            String code) throws DbxException {
        return env(dropbox).verifyTwoFactor(code, checkpointToken);
    }

    public static DbxHttpStatus resendTwoFactorCode(Dropbox dropbox, String checkpointToken)
            throws DbxException {
        return env(dropbox).resendTwoFactorCode(checkpointToken);
    }

    /** The account is made with the typed first and last name as its full name. */
    public static DbxLoginInfoWStatus createAccount(Dropbox dropbox, String firstName,
            String lastName, String email, String password) throws DbxException {
        return env(dropbox).createAccount(email, password, firstName + " " + lastName, null);
    }

    public static void resetPassword(Dropbox dropbox, String email) throws DbxException {
        env(dropbox).resetPassword(email);
    }

    public static DbxAccountInfoResult fetchAccountInfo(Dropbox dropbox, String userId,
            String accessToken) throws DbxException {
        return env(dropbox).getAccountInfo(userId, accessToken);
    }

    public static DbxAccountInfo2 accountInfoFromJson(Dropbox dropbox, String rawJson)
            throws DbxException {
        return env(dropbox).getAccountInfoFromJson(rawJson);
    }

    public static Gandalf initGandalf(String cacheDir, Dropbox dropbox, ArrayList requesterCohorts)
            throws DbxException {
        return env(dropbox).initGandalf(cacheDir, requesterCohorts);
    }

    public static void setLocalizationCallbackHandler(Dropbox dropbox,
            DbxLocalizationCallbacks callbacks) throws DbxException {
        env(dropbox).initializeLocalization(callbacks);
    }
}

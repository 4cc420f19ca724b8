package com.dropbox.carousel.auth;

import android.content.Context;
import android.content.Intent;

import dalnoria.db1150200.interaction.CuSettings;
import app.carousel.interaction.CuSettingsReader;

import com.dropbox.android_util.auth.AuthProvider;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.breakpad_installer.BreakpadInstaller;
import com.dropbox.carousel.LinkActivity;
import com.dropbox.carousel.MainActivity;
import com.dropbox.crashes.Crashes;
import com.dropbox.sync.android.DbxAccount;

/**
 * Supplies AuthManager with sessions and link behavior. Creating a session tags both crash
 * reporters with the user id, builds a UserSession and, only for an authenticated account, imports
 * camera-upload settings from authState. getAuthState reads those settings, and prepare opens the
 * link screen, which then leads to the main screen.
 */
final class AuthSessionFactory implements AuthProvider {

    @Override
    public AuthSession createSession(Context ctx, DbxAccount account, boolean authenticated, Object authState) {
        return buildSession(ctx, account, authenticated, authState);
    }

    public UserSession buildSession(Context ctx, DbxAccount account, boolean authenticated, Object authState) {
        // Tag crash reports with the current user.
        BreakpadInstaller.setUser(account.getUserId());
        Crashes.setCurrentUserId(account.getUserId());

        UserSession result = new UserSession(ctx, account);
        if (authenticated) {
            // authState must be a CuSettings or null, or the cast throws.
            AuthHelper.importCameraUploadSettings(ctx, result, (CuSettings) authState);
        }
        return result;
    }

    @Override
    public String[] getPermissions(Context ctx, AuthSession session) {
        return getSessionTags(ctx, (UserSession) session);
    }

    public String[] getSessionTags(Context ctx, UserSession session) {
        // Returns null, so no permissions are reported for any session.
        return null;
    }

    @Override
    public void prepare(Context ctx) {
        Intent intent = LinkActivity.createIntent(ctx, MainActivity.createIntent(ctx));
        // Starting an activity from a context that is not an activity needs a new task, since ctx
        // here may be an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public Object getAuthState(Context ctx) {
        return CuSettingsReader.getSettings(ctx);
    }
}

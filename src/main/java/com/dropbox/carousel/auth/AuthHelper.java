/*
 * Keeps the one AuthManager for the process in an atomic reference and imports camera-upload
 * settings into a new session. initSession must run once before getSession, which fails while no
 * manager is stored. getCurrentUserAccount returns null instead of failing when there is no
 * manager or no linked user. importCameraUploadSettings is called by AuthSessionFactory for
 * authenticated sessions.
 */
package com.dropbox.carousel.auth;

import android.content.Context;

import dalnoria.db1150200.crashreport.DebugLog;
import app.sync.events.BackupMode;
import app.sync.events.ImportCoreAppSettingEvent;
import dalnoria.db1150200.interaction.CuSettings;
import app.util.Preconditions;

import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.carousel.settings.CameraUploadSettings;
import com.dropbox.sync.android.AppConfigDefaults;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.Dropbox;
import com.dropbox.sync.android.DropboxHelper;
import com.dropbox.sync.android.ParameterStore;

import java.util.concurrent.atomic.AtomicReference;

public final class AuthHelper {
    private static final String TAG = AuthHelper.class.getName();

    private static final AtomicReference currentSession = new AtomicReference();

    private AuthHelper() {
        // do nothing
    }

    public static void initSession(Context initCtx) {
        // Fails if a manager is already stored, so a second call throws rather than replacing the
        // first session.
        Preconditions.checkNull(currentSession.get());

        Dropbox dropbox = DropboxHelper.initializeDropbox(initCtx, AppConfigDefaults.createConfig());
        AuthManager authManager = AuthManager.create(initCtx, new AuthSessionFactory(), dropbox, PasscodeActivity.class);
        currentSession.set(authManager);
    }

    /**
     * Maps the imported settings to one backup mode, applies it, stores its string, logs it, then
     * stores a network-usage choice when backup is on. For example, settings with cuEnabled and
     * backupVideo set but hdrEnabled off, and cellular on, give "photos_and_videos" and the cell
     * photos-only value; null settings give "no_backup" and no network write.
     */
    static void importCameraUploadSettings(Context ctx, UserSession session, CuSettings settings) {
        try {
            ParameterStore store = session.getCollectionsManager().getClient().getParameterStore("camera_upload");

            String cuValue;
            BackupMode cuSetting;
            if (settings != null && settings.cuEnabled) {
                if (settings.backupVideo) {
                    cuValue = "photos_and_videos";
                    cuSetting = BackupMode.PHOTO_AND_VIDEOS;
                } else {
                    cuValue = "photos_only";
                    cuSetting = BackupMode.PHOTOS_ONLY;
                }
            } else {
                cuValue = "no_backup";
                cuSetting = BackupMode.NO_BACKUP;
            }
            CameraUploadSettings.applyAutomaticBackup(cuValue, session.getCollectionsManager(), ctx);
            store.setParameterStr("caro_cu_core_app_setting", cuValue);
            new ImportCoreAppSettingEvent().setSetting(cuSetting).submit(session.getCallback());
            if (!cuValue.equals("no_backup")) {
                // Cannot fail: cuValue differs from "no_backup" only when settings was non-null.
                Preconditions.checkNotNull(settings);
                String store_value;
                if (settings.cellularEnabled) {
                    // The cell-all value needs both hdrEnabled and backupVideo; cellular with
                    // either one off falls back to photos only.
                    if (settings.hdrEnabled && settings.backupVideo) {
                        store_value = CameraUploadSettings.getCellAllValue(ctx);
                    } else {
                        store_value = CameraUploadSettings.getCellOnlyPhotosValue(ctx);
                    }
                } else {
                    store_value = CameraUploadSettings.getWifiOnlyValue(ctx);
                }
                store.setParameterStr(CameraUploadSettings.getNetworkUsageKey(ctx), store_value);
            }
        } catch (AuthException e) {
            // An unauthorized account only skips the rest of the import; any other sync error is
            // rethrown unchecked and aborts session creation.
            DebugLog.traceWithThrowable(TAG, "got Unauthorized when importing CU settings", e);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public static AuthManager getSession() {
        Preconditions.checkNotNull(currentSession.get());
        return (AuthManager)currentSession.get();
    }

    public static DbxAccount getCurrentUserAccount() {
        AuthManager session = (AuthManager)currentSession.get();
        // getLinkedUserState returns a pair whose second element is the linked session, null when
        // no user is linked.
        if ((session != null) && (session.getLinkedUserState().second != null)) {
            return ((UserSession)session.getLinkedUserState().second).getCallback();
        } else {
            return null;
        }
    }
}

package com.dropbox.carousel.folder_inclusion;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;

import dalnoria.db1150200.cameraroll.CameraRollImpl;

/**
 * Handles the new-folder notification's actions: include adds the folder to backup, skip leaves
 * it out. Either way the notification is dismissed.
 */
public class FolderInclusionService extends IntentService {
    private static final String EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID";
    private static final String EXTRA_PATH = "EXTRA_PATH";
    private static final String EXTRA_INCLUDE = "EXTRA_INCLUDE";

    public FolderInclusionService() {
        super(FolderInclusionService.class.getSimpleName());
    }

    public static Intent createIntent(Context context, int notificationId, String path, boolean include) {
        Intent intent = new Intent(context, FolderInclusionService.class);
        // Each path and choice gets its own intent, so the two actions' pending intents differ.
        intent.setAction(path + ":" + include);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_INCLUDE, include);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
        if (!intent.getBooleanExtra(EXTRA_INCLUDE, false)) {
            return;
        }
        Object session = AuthHelper.getSession().getLinkedUserState().second;
        if (session instanceof UserSession) {
            CameraRollImpl cameraRoll = ((UserSession) session).getUploadState();
            if (cameraRoll != null) {
                // The folder whitelist lives on the main thread.
                new Handler(Looper.getMainLooper()).post(
                        new FolderSyncTask(this, cameraRoll, intent.getStringExtra(EXTRA_PATH)));
            }
        }
    }
}

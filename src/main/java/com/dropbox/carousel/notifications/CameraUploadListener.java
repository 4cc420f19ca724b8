/*
 * Receives each newly found folder and asks NotificationHelper to show its inclusion prompt,
 * unless the camera_upload parameter store has automatic_backup set to no_backup. A DbxException
 * while reading that store is rethrown unchecked, so no prompt is shown then.
 */
package com.dropbox.carousel.notifications;

import app.util.Preconditions;
import dalnoria.db1150200.cameraroll.NewFolderListener;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ParameterStore;

import java.io.File;

class CameraUploadListener implements NewFolderListener {

   final NotificationHelper notifications;

   CameraUploadListener(NotificationHelper notifications) {
      this.notifications = notifications;
   }

   @Override
   public void onNewFolder(File folder) {
      Preconditions.noOp();
      try {
         // Only show notifications to a user who has turned on auto upload.
         final ParameterStore paramStore = this.notifications.collectionsManager.getCarouselClient()
               .getParameterStore("camera_upload");
         if (paramStore.getParameterStr("automatic_backup").equals("no_backup")) {
            return;
         }
      } catch (DbxException e) {
         throw new RuntimeException(e);
      }

      notifications.showFolderInclusionNotification(folder);
   }
}

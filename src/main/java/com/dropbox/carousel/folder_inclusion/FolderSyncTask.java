/*
 * Runnable that first marks one path as whitelisted in the camera roll controller, then stops the
 * controller's observing.
 */
package com.dropbox.carousel.folder_inclusion;

import dalnoria.db1150200.cameraroll.CameraRollImpl;

class FolderSyncTask implements Runnable {
    final FolderInclusionService service;
    final CameraRollImpl controller;
    final String path;

    FolderSyncTask(FolderInclusionService service, CameraRollImpl controller, String path) {
        this.service = service;
        this.controller = controller;
        this.path = path;
    }

    @Override
    public void run() {
        controller.getWhitelist().setWhitelisted(path, true);
        controller.stopObserving();
    }
}

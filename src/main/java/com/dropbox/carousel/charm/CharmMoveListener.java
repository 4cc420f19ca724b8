/*
 * Persists the charm's end position after each move gesture and, when it was really dragged,
 * reports position, rotation and display size as an analytics event.
 */
package com.dropbox.carousel.charm;

import android.graphics.Point;
import android.view.WindowManager;

import dalnoria.db1150200.analytics.CharmMovedEvent;

class CharmMoveListener implements CharmResultCallback {
    final CharmController controller;
    final WindowManager windowManager;

    CharmMoveListener(CharmController controller, WindowManager windowManager) {
        this.controller = controller;
        this.windowManager = windowManager;
    }

    @Override
    public void onComplete(CharmPosition end, boolean dragged) {
        // Saved on every completion, dragged or not, so loadCharmPosition can restore it when a
        // new view is created.
        controller.saveCharmPosition(end);

        // Only send a move event if the charm was actually dragged
        if (dragged) {
            // Size is read now, so it matches the display's current orientation.
            Point screenSize = new Point();
            windowManager.getDefaultDisplay().getSize(screenSize);
            new CharmMovedEvent()
                    .setRotation(end.rotation)
                    .setX((int) end.x)
                    .setY((int) end.y)
                    .setScreenWidth(screenSize.x)
                    .setScreenHeight(screenSize.y)
                    .submit(controller.collectionsManager.getAccount());
        }
    }
}

/*
 * A started, non-bindable service that runs a CharmPoller on its own thread and owns a CharmView
 * built with the window manager. The view starts hidden, and showCharm and hideCharm toggle it.
 * onDestroy removes the view from the window manager and stops the poller.
 */
package com.dropbox.carousel.charm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

public class CharmService extends Service {
    public static final String TAG = CharmService.class.toString();

    private CharmPoller poller;
    private WindowManager windowManager;
    private CharmView charmView;
    Handler handler;

    /**
     * Camera activity class names, package-private so other classes in this package can read them.
     */
    static final List<String> CAMERA_PACKAGES = Arrays.asList(
            "com.sec.android.app.camera.Camera",
            "com.android.camera.CameraActivity",
            "com.android.camera.CameraLauncher"
    );

    @Override
    public IBinder onBind(final Intent intent) {
        // Null means clients cannot bind, so the service is only ever started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, which runs on the main thread, so anything posted to this handler
        // runs on the main thread.
        handler = new Handler();
        poller = new CharmPoller(this);
        (new Thread(poller)).start();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        try {
            charmView = new CharmView(this, windowManager, null);
        } catch (CharmViewException e) {
            // A view that cannot be built fails service creation outright instead of leaving
            // charmView null.
            throw new RuntimeException(e);
        }
        charmView.setOnClickListener(new CharmClickListener(this));

        hideCharm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeView(charmView);
        poller.stop();
    }

    final void showCharm() {
        charmView.setShown(true);
    }

    final void hideCharm() {
        charmView.setShown(false);
    }
}

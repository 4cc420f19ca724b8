/*
 * Hides the system bars for one view and re-hides them 1.5 s after any visibility change.
 * enterImmersive sets fullscreen flags, or low-profile where supportsImmersive is false, and
 * installs a listener that reschedules ImmersiveRunnable; exitImmersive cancels the pending hide,
 * drops the listener and keeps only the stable-layout flag.
 */
package com.dropbox.carousel.lightbox;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import app.util.SdkVersion;
import app.util.ViewUtils;

@TargetApi(16)
public class SystemUiHelper {
    private final View view;
    /**
     * Bound to the looper of the constructing thread, where the delayed hide runs.
     */
    private final Handler handler = new Handler();

    private Runnable hideRunnable = new ImmersiveRunnable(this);
    private View.OnSystemUiVisibilityChangeListener visibilityListener = new SystemUiVisibilityListener(this);

    public SystemUiHelper(final View view) {
        this.view = view;
    }

    public void enterImmersive() {
        // The pending hide calls this after any visibility change, so the check makes it a no-op
        // while the bars are still hidden.
        if (!isImmersive()) {
            view.setOnSystemUiVisibilityChangeListener(visibilityListener);
            int uiFlags = supportsImmersive() ?
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN :
                    View.SYSTEM_UI_FLAG_LOW_PROFILE;

            view.setSystemUiVisibility(uiFlags);
        }
    }

    /**
     * Schedule the hide runnable to execute 1.5s in the future.
     */
    public void scheduleHide() {
        // Removing first keeps one pending hide, so repeated visibility changes push the deadline
        // back instead of stacking.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 1500);
    }

    /**
     * Remove all callbacks and exit immersive mode.
     */
    public void exitImmersive() {
        handler.removeCallbacks(hideRunnable);
        view.setOnSystemUiVisibilityChangeListener(null);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void applyStatusBarInset(final View view) {
        // Only on the low-profile path does the view get a top margin of the status bar height;
        // its layout params must be FrameLayout params.
        if (!supportsImmersive()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, ViewUtils.getStatusBarHeight(view.getContext()), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }

    public static boolean supportsImmersive() {
        // One device, matched by manufacturer and model strings, always takes the low-profile
        // path.
        if (Build.MANUFACTURER.toLowerCase().contains("sony") &&
                Build.MODEL.toLowerCase().contains("c6602")) {
            return false;
        }

        return SdkVersion.isSdkAbove(15);

    }

    private boolean isImmersive() {
        if (supportsImmersive()) {
            return (view.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
        } else {
            return (view.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0;
        }
    }
}

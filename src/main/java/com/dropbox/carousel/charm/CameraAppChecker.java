package com.dropbox.carousel.charm;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.util.Preconditions;
import app.util.SdkVersion;

import dalnoria.db1150200.analytics.CharmCameraVisibleEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks whether a camera app is in the foreground. While the charm is visible, a background
 * thread polls for it.
 */
class CameraAppChecker {
    final CharmController controller;
    boolean checking;

    private Thread checkThread;
    private final Set cameraAppPackages;

    /**
     * The camera package set is built once here, so camera apps installed later are not
     * recognized.
     */
    CameraAppChecker(CharmController controller) {
        this.controller = controller;
        checking = false;
        checkThread = null;

        // Find all the installed camera app packages.
        // Use a hash set to remove duplicates because the same package may handle several of the intents.
        final HashSet<String> packages = new HashSet<String>();
        for (Intent intent : createCameraIntents()) {
            for (ResolveInfo info : controller.context.getPackageManager().queryIntentActivities(intent, 0)) {
                packages.add(info.activityInfo.packageName);
            }
        }
        cameraAppPackages = Collections.unmodifiableSet(packages);
    }

    @TargetApi(17)
    private ArrayList<Intent> createCameraIntents() {
        ArrayList<Intent> intents = new ArrayList<Intent>(Arrays.asList(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                new Intent(MediaStore.ACTION_VIDEO_CAPTURE)));
        // ACTION_IMAGE_CAPTURE_SECURE exists only from API 17.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            intents.add(new Intent(MediaStore.ACTION_IMAGE_CAPTURE_SECURE));
        }
        return intents;
    }

    /**
     * At most one check thread may run; starting a second fails the precondition.
     */
    private void startChecking() {
        Preconditions.checkNull(checkThread, "Should only have one activity checking loop running at a time");

        checking = true;
        checkThread = new ActivityCheckThread(this, "Check activity thread");
        checkThread.start();
    }

    private void stopChecking() {
        Preconditions.checkNotNull(checkThread, "Cannot stop activity checking loop if it's already stopped");
        checking = false;
        // The interrupt cuts the thread's 200 ms sleep short and ends it, so it exits promptly
        // even if checking is set true again for a new thread before it rereads the flag.
        checkThread.interrupt();
        checkThread = null;
    }

    /**
     * Returns null when the services are unavailable or no foreground process hosts a camera
     * package.
     */
    private List getForegroundCameraPackages() {
        ActivityManager activityManager = (ActivityManager) controller.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> proceses = activityManager.getRunningAppProcesses();
        if (proceses == null) {
            return null;
        }

        // Return the packages of the first foreground process that contains a camera app
        for (ActivityManager.RunningAppProcessInfo proc : proceses) {
            if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && proc.pkgList != null) {
                for (String processPackage : proc.pkgList) {
                    if (cameraAppPackages.contains(processPackage)) {
                        // Returns every package of that process, not only the camera ones; the
                        // analytics event lists them all.
                        return Arrays.asList(proc.pkgList);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Updates whether a camera app is in the foreground and reports when one becomes visible.
     */
    public void checkForegroundApp() {
        // Called from the check thread and from upload callbacks; the atomic flag is the only
        // shared state written here.
        List cameraProcessInfo = getForegroundCameraPackages();
        boolean isForeground = cameraProcessInfo != null;
        boolean wasForeground = controller.cameraAppForeground.getAndSet(isForeground);

        // Only the transition from no camera app to a camera app is reported.
        if (!wasForeground && isForeground) {
            // An event fires once per transition from no camera app to a camera app, not on every
            // poll.
            new CharmCameraVisibleEvent().setPackagesInCameraProcess(TextUtils.join(", ", cameraProcessInfo))
                    .submit(controller.collectionsManager.getAccount());
        }
    }

    /**
     * Idempotent: it starts or stops the thread only when the state actually differs. Main thread
     * only.
     */
    public void setChecking(boolean checking) {
        Preconditions.noOp();

        if (checking && checkThread == null) {
            startChecking();
        } else if (!checking && checkThread != null) {
            stopChecking();
        }
    }
}

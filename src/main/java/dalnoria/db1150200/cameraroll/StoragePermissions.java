/*
 * Reports whether the app may read external storage. Below API 23 it returns true, because runtime
 * permission checks start at that level; from 23 on it asks ContextCompat whether
 * READ_EXTERNAL_STORAGE is granted.
 */
package dalnoria.db1150200.cameraroll;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class StoragePermissions {
    @TargetApi(16)
    public static boolean hasStoragePermission(Context context) {
        boolean hasStoragePermission = Build.VERSION.SDK_INT < 23 ||
                android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED;

        return hasStoragePermission;
    }
}

/*
 * Each public method forwards one call to the PackageManager held since construction and sends any
 * RuntimeException to a single helper. The helper compares the exception message with a fixed text
 * and throws either the checked PackageManagerDeadException or the original exception. Callers
 * must handle the dead case explicitly, while other runtime failures propagate unchanged.
 * NameNotFoundException is checked, so it is not caught here and passes through untouched.
 */
package com.dropbox.android_util.auth;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;

import java.util.List;

/**
 * Wraps {@link PackageManager} calls, turning the "Package manager has died" runtime exception
 * into a checked {@link PackageManagerDeadException}.
 */
public class PackageManagerWrapper {

    private final PackageManager packageManager;

    public PackageManagerWrapper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public Resources getResourcesForApplication(String packageName)
        throws PackageManager.NameNotFoundException, PackageManagerDeadException {
        try {
            return this.packageManager.getResourcesForApplication(packageName);
        } catch (RuntimeException e) {
            // The helper never returns normally; writing throw here only ends the method for the
            // compiler, so no return value is needed after the catch.
            throw rethrowIfDead(e);
        }
    }

    public List queryIntentServices(Intent intent, int flags) throws PackageManagerDeadException {
        try {
            return this.packageManager.queryIntentServices(intent, flags);
        } catch (RuntimeException e) {
            throw rethrowIfDead(e);
        }
    }

    public ServiceInfo getServiceInfo(ComponentName component, int flags)
        throws PackageManager.NameNotFoundException, PackageManagerDeadException {
        try {
            return this.packageManager.getServiceInfo(component, flags);
        } catch (RuntimeException e) {
            throw rethrowIfDead(e);
        }
    }

    public List getInstalledPackages(int flags) throws PackageManagerDeadException {
        try {
            return this.packageManager.getInstalledPackages(flags);
        } catch (RuntimeException e) {
            throw rethrowIfDead(e);
        }
    }

    public int checkSignatures(String pkg1, String pkg2) throws PackageManagerDeadException {
        try {
            return this.packageManager.checkSignatures(pkg1, pkg2);
        } catch (RuntimeException e) {
            throw rethrowIfDead(e);
        }
    }

    public int checkPermission(String permission, String packageName)
        throws PackageManagerDeadException {
        try {
            return packageManager.checkPermission(permission, packageName);
        } catch (RuntimeException e) {
            throw rethrowIfDead(e);
        }
    }



    // Always throws: the checked exception if the package manager died, otherwise the original.
    private static RuntimeException rethrowIfDead(RuntimeException re) throws PackageManagerDeadException {
        if (isPackageManagerDead(re)) {
            throw new PackageManagerDeadException(re);
        } else {
            throw re;
        }
    }

    private static boolean isPackageManagerDead(RuntimeException error) {
        // Only an exact, case-sensitive match counts. A null message or any other wording is
        // treated as not dead, and calling equals on the literal avoids a null check.
        final String message = error.getMessage();
        return "Package manager has died".equals(message);
    }

}

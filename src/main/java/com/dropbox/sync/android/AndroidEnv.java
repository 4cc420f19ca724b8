/*
 * Static helpers over the Android platform: main-thread checks and posting, device and screen
 * facts, and manifest and permission checks on the app's package. The main Looper and a Handler on
 * it are captured once when the class loads, so isMainThread, postToMainThread and postException
 * all use the same queue. getPackageInfo supplies the PackageInfo read by checkActivities,
 * checkServices and getUserAgent; the check methods throw StateException naming what is missing.
 */
package com.dropbox.sync.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashSet;
import java.util.Set;

public class AndroidEnv
{
    /**
     * Captured at class load; Looper.getMainLooper works from any thread.
     */
    private static Looper mainLooper = Looper.getMainLooper();

    private static Handler mainHandler = new Handler( mainLooper );

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper and so reads as not main.
        return ( Looper.myLooper() == mainLooper );
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return getManufacturer();
    }

    private static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getAndroidId( Context ctx ) {
        String androidId = Settings.Secure.getString( ctx.getContentResolver(), "android_id" );
        // Falls back to "unknown" when the secure setting returns null.
        return ( androidId != null ) ? androidId : "unknown";
    }

    /**
     * Example: a 411x731 dp screen in the normal size class gives "731x411|normal"; the long side
     * comes first, so rotation doesn't change the result.
     */
    public static String getScreenInfo(Context ctx) {
        Configuration config = ctx.getResources().getConfiguration();

        int longDp = Math.max(config.screenHeightDp, config.screenWidthDp);
        int shortDp = Math.min(config.screenHeightDp, config.screenWidthDp);

        String wxh = String.valueOf(longDp) + "x" + String.valueOf(shortDp);
        return wxh + "|" + getScreenLayoutName(config);
    }

    private static String getScreenLayoutName(Configuration config) {
        final int layout = config.screenLayout;
        String layoutDescription;
        // Tested as a bit before the switch; among the masked size values 0 to 4, only x-large (4)
        // has this bit, so the switch covers the remaining four.
        if ((layout & Configuration.SCREENLAYOUT_SIZE_XLARGE) != 0) {
            layoutDescription = "x-large";
        } else {
            switch (layout & Configuration.SCREENLAYOUT_SIZE_MASK) {
                case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
                    layoutDescription = "undefined";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    layoutDescription = "small";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    layoutDescription = "normal";
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    layoutDescription = "large";
                    break;
                default:
                    // Any masked size value other than the four handled ones ends in
                    // InternalException.
                    throw new InternalException("Unexpected screen layout: " + layout);
            }
        }
        return layoutDescription;
    }

    public static int getDensityDpi(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }

    public static int getLargeMemoryClass( Context ctx ) {
        ActivityManager am = (ActivityManager) ctx.getSystemService( Context.ACTIVITY_SERVICE );
        // Memory class in megabytes available when the app requests a large heap.
        return am.getLargeMemoryClass();
    }

    /**
     * Report the provided throwable either by posting a runnable to the main
     * thread to throw it there, or, if inline throwing is allowed and this call
     * was made from the main thread, throwing it directly.
     */
    public static void postException( String description, Throwable t, boolean allowInline ) {
        // Always wrapped in StateException, so the given throwable becomes its cause.
        StateException stateException = new StateException( description, t );

        if ( allowInline && isMainThread() ) {
            throw stateException;
        }

        // Queued at the front so it runs before other pending main-thread messages;
        // ExceptionThrower throws it there.
        mainHandler.postAtFrontOfQueue( new ExceptionThrower( stateException ) );
    }

    /**
     * Schedule the provided runnable object to be executed after the currently
     * executing runnable has completed.
     */
    public static void postToMainThread( Runnable task ) {
        // Same handler as postException, but queued at the back.
        mainHandler.post( task );
    }



    /**
     * Verify that the provided context is an application context.
     */
    static void checkApplicationContext( Context appCtx ) {
        // Null gets NullPointerException; a non-application context such as an Activity gets
        // ContextException.
        if ( appCtx == null ) {
            throw new NullPointerException( "The provided app context is null." );
        }

        if ( appCtx.getApplicationContext() != appCtx ) {
            throw new ContextException( "The provided context isn't an application context." );
        }
    }

    /**
     * Asks for activities and services so the check methods can inspect them. Only two failures
     * become AccountInfoException: package not found, and a RuntimeException whose message is
     * exactly "Package manager has died"; any other runtime error propagates.
     */
    static PackageInfo getPackageInfo( Context appCtx ) throws AccountInfoException {
        try {
            PackageManager pm = appCtx.getPackageManager();
            SyncAssert.assertTrue( pm != null );

            PackageInfo packageInfo = pm.getPackageInfo( appCtx.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES );

            boolean infoIsNonNull = ( packageInfo != null );
            SyncAssert.assertTrue( infoIsNonNull );

            return packageInfo;
        }
        catch ( PackageManager.NameNotFoundException e ) {
            String message = "Unable to get package info for app package: not found";
            throw new AccountInfoException( message, e );
        }
        catch ( RuntimeException e ) {
            if ( "Package manager has died".equals( e.getMessage() ) ) {
                String message = "Unable to get package info for app package: package manager died";
                throw new AccountInfoException( message, e );
            }
            else {
                throw e;
            }
        }
    }



    /**
     * Check that the current application has declared the required DBAPI activities.
     */
    static void checkActivities( PackageInfo pi ) {
        // Starts with both required names and strikes out each one found; anything left is
        // reported.
        Set required = new HashSet();
        required.add( DbxAuthActivity.class.getName() );
        required.add( com.dropbox.client2.android.AuthActivity.class.getName() );

        if ( pi.activities != null ) {
            for ( ActivityInfo activityInfo : pi.activities ) {
                // Null entries and entries without a name are skipped, not treated as errors.
                if ( activityInfo == null || activityInfo.name == null ) {
                    continue;
                }

                required.remove( activityInfo.name );
            }
        }

        // Example: with only DbxAuthActivity declared, the message names AuthActivity's full class
        // name.
        if ( !required.isEmpty() ) {
            String message = "Required Sync API Activity isn't included in application manifest: " +
                    TextUtils.join( ", ", required );
            throw new StateException( message );
        }
    }


    /**
     * Check that the current application has registered the required DBAPI services.
     */
    static void checkServices( PackageInfo pi ) {
        // Same strike-out scheme as checkActivities, for the one required service.
        Set required = new HashSet();
        required.add(
                DbxSyncService.class.getName() );

        if ( pi.services != null ) {
            for ( ServiceInfo serviceInfo : pi.services ) {
                if ( serviceInfo == null || serviceInfo.name == null ) {
                    continue;
                }

                required.remove( serviceInfo.name );
            }
        }

        if ( !required.isEmpty() ) {
            String message = "Required Sync API Service isn't included in application manifest: " +
                    TextUtils.join( ", ", required );
            throw new StateException( message );
        }
    }



    /**
     * Check that the current process has been granted the required DBAPI
     * permissions.
     */
    static void checkPermissions( Context appCtx ) {
        Set required = new HashSet();

        required.add( "android.permission.INTERNET" );
        required.add( "android.permission.ACCESS_NETWORK_STATE" );

        // Checked for this process's pid and uid; the first missing permission throws, so one is
        // named per failure.
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();

        for ( Object name : required ) {
            String perm = ( String ) name;
            int result = appCtx.checkPermission( perm, pid, uid );
            if ( result != PackageManager.PERMISSION_GRANTED ) {
                String message = "Required Sync API permission '" + perm + "' isn't granted.  " +
                        "Check your application manifest to ensure you've included " +
                        "the necessary <uses-permission> entries.";
                throw new StateException( message );
            }
        }
    }


    static String getUserAgent( Context appCtx, PackageInfo pi ) {
        String packageName = appCtx.getPackageName();
        // Example: package "my.app" with versionName "2.1" gives "my.app/2.1"; a null versionName
        // yields "my.app/null".
        return packageName + "/" + pi.versionName;
    }
}

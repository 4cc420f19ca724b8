/*
 * Builds a user-agent string from the app's package info, OS release, device maker, model and CPU
 * ABI, and the default locale. Also holds shared retry-strategy instances and a table of retry
 * delays.
 */
package com.dropbox.sync.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SyncUserAgent
{
	private static final String logTag = SyncUserAgent.class.getName();

    public static String getUserAgent(Context context)
    {
        final PackageInfo pkgInfo;
        try
        {
            pkgInfo = AndroidEnv.getPackageInfo(context);
        }
        catch (AccountInfoException e)
        {
            // A package-info lookup failure for the running app is not expected, so it becomes an
            // unchecked CacheException.
            throw new CacheException("caught unexpected exception", e);
        }
        
        final String lang = Locale.getDefault().toString();
        final String model = Build.MODEL;
        final String manufacturer = Build.MANUFACTURER;
        final String device = Build.CPU_ABI;

        // Result shape: "<app agent> DropboxSync/3.1+dev (Android; <release>; <manufacturer>
        // <model> <cpu abi>; <locale>)", with locale in Locale.toString form such as en_US.
        final StringBuilder ua = new StringBuilder();
        ua.append(AndroidEnv.getUserAgent(context, pkgInfo));
        ua.append(" ").append("DropboxSync").append("/").append("3.1+dev");
        ua.append(" (");
        ua.append("Android; ").append(AndroidEnv.getReleaseVersion());
        ua.append("; ").append(manufacturer).append(" ").append(model).append(" ").append(device);
        ua.append("; ").append(lang);
        ua.append(")");
        String userAgent = ua.toString();
        
        return userAgent;
    }
    
    public static final RetryStrategy DEFAULT_RETRY_STRATEGY = new DefaultRetryStrategy();
    public static final RetryStrategy ALTERNATE_RETRY_STRATEGY = new AlternateRetryStrategy();
    
    /**
     * Twelve delays in milliseconds rising from 100 ms to 15 minutes; the last two are 5*60*1000 =
     * 300000 and 15*60*1000 = 900000.
     */
    private static final long [] RETRY_DELAYS_MS = new long[] {100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 5*60*1000L, 15*60*1000L };
    private static final TimeUnit DELAY_UNIT = TimeUnit.MILLISECONDS;
    private static final TimeUnit SECONDS_UNIT = TimeUnit.SECONDS;
    
}

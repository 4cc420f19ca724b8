package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.List;

/**
 * Stand-in for the sign-in SDK's AuthActivity (the maker's SDK is not available). It offers the
 * members the sync layer calls. No browser or app sign-in is possible here: the activity ends at
 * once and leaves {@link #result} null, which callers read as a cancelled sign-in.
 */
public class AuthActivity extends Activity {
    /** The result of the last sign-in, read by DbxAuthActivity when it resumes. */
    public static Intent result = null;

    private static c secureRandomSource = null;

    /** Installs the source of SecureRandom instances for sign-in nonces. */
    public static void a(c source) {
        secureRandomSource = source;
    }

    static SecureRandom getSecureRandom() {
        return secureRandomSource != null ? secureRandomSource.a() : new SecureRandom();
    }

    /**
     * True when this app declares AuthActivity for the "db-APPKEY" callback scheme.
     */
    public static boolean checkAppBeforeAuth(Context context, String appKey, boolean alertUser) {
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse("db-" + appKey + "://1/connect"));
        callback.setPackage(context.getPackageName());
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(callback, PackageManager.MATCH_DEFAULT_ONLY);
        boolean declared = false;
        for (ResolveInfo info : handlers) {
            if (info.activityInfo != null && AuthActivity.class.getName().equals(info.activityInfo.name)) {
                declared = true;
            }
        }
        return declared;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = null;
        finish();
    }
}

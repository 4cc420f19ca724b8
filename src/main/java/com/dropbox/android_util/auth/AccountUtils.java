/*
 * Static package-manager helpers for checking the installed core app and the packages that act as
 * account authenticators. Version checks count the core app only when it is signed like the
 * calling app. The authenticator helpers read each authenticator service's XML metadata and
 * compare its package against the set of packages signed like a given app. Together they let
 * callers decide whether a SecurityException comes from a foreign authenticator.
 */
package com.dropbox.android_util.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AccountUtils {

    public AccountUtils() {
    }

    /**
     * Returns 0 when the core package is missing or signed differently, so a 0 can mean either
     * case.
     */
    public static int getDropboxVersionCode(Context ctx) {
        int versionCode = 0;
        PackageManager pm = ctx.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo("com.dropbox.android", 0);
            // A result of 0 is PackageManager.SIGNATURE_MATCH.
            if(pm.checkSignatures(ctx.getPackageName(), pi.packageName) == 0) {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ;
        }

        return versionCode;
    }

    public static boolean isDropboxInstalled(Context ctx) {
        return getDropboxVersionCode(ctx) != 0;
    }

    /**
     * Absent or mismatched (code 0) counts as supported, so callers only block an installed,
     * matching app that is too old; for example 240001 gives false and 240002 gives true.
     */
    public static boolean isDropboxVersionSupported(Context ctx) {
        int versionCode = getDropboxVersionCode(ctx);
        return versionCode == 0 || versionCode >= 240002;
    }

    /**
     * Lists every installed package signed like appPackage, appPackage included when installed; a
     * dead package manager surfaces as PackageManagerDeadException.
     */
    public static ArrayList getMatchingPackages(PackageManagerWrapper pmw, String appPackage) throws PackageManagerDeadException {
        ArrayList matchedApps = new ArrayList();
        Iterator iterator = pmw.getInstalledPackages(0).iterator();

        while(iterator.hasNext()) {
            PackageInfo pi = (PackageInfo)iterator.next();
            int comparison = pmw.checkSignatures(appPackage, pi.packageName);
            if(comparison == 0) {
                matchedApps.add(pi.packageName);
            }
        }

        return matchedApps;
    }

    /**
     * Any NameNotFoundException becomes a RuntimeException, since the context's own package is
     * expected to exist.
     */
    public static String getAppLabel(Context activity) {
        PackageManager pm = activity.getPackageManager();

        PackageInfo activityPackageInfo;
        try {
            activityPackageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        return activityPackageInfo.applicationInfo.loadLabel(pm).toString();
    }

    /**
     * Token key and secret must both match; a null key on account1 throws NullPointerException.
     */
    public static boolean isSameAccount(SharedAccount account1, SharedAccount account2) {
        return account1.tokenKey.equals(account2.tokenKey) && account1.tokenSecret.equals(account2.tokenSecret);
    }

    /**
     * Finds packages with an account-authenticator service for the Dropbox account type by reading
     * each service's authenticator XML.
     */
    public static List getAuthenticatorPackages(PackageManagerWrapper pm) {
        try {
            List services = pm.queryIntentServices((new Intent("android.accounts.AccountAuthenticator")), 0);
            ArrayList packages = new ArrayList();
            Iterator iterator = services.iterator();

            while(iterator.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                if(resolveInfo.serviceInfo != null) {
                    String packageName = resolveInfo.serviceInfo.packageName;

                    try {
                        // Flag 128 is PackageManager.GET_META_DATA, needed so metaData is filled
                        // in.
                        ServiceInfo serviceInfo = pm.getServiceInfo(new ComponentName(packageName, resolveInfo.serviceInfo.name), 128);
                        Bundle metadata = serviceInfo.metaData;
                        if(metadata != null) {
                            Object authenticatorResource = metadata.get("android.accounts.AccountAuthenticator");
                            if(authenticatorResource != null && authenticatorResource instanceof Integer) {
                                int resourceId = ((Integer)authenticatorResource).intValue();
                                Resources authenticatorPackageResources = pm.getResourcesForApplication(packageName);
                                XmlResourceParser parser = authenticatorPackageResources.getXml(resourceId);
                                if(parser != null) {
                                    try {
                                    // Event 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG;
                                    // the loop stops at the first matching tag of this service.
                                    for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                                        if(eventType == 2 && "account-authenticator".equals(parser.getName())) {
                                            String accountType = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType");
                                            if("com.dropbox.android.account".equals(accountType)) {
                                                packages.add(packageName);
                                                break;
                                            }
                                        }
                                    }
                                    } finally {
                                        parser.close();
                                    }
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Per-service failures skip only that service; the other services are
                        // still checked.
                        ;
                    } catch (XmlPullParserException e) {
                        ;
                    } catch (IOException e) {
                        ;
                    } catch (PackageManagerDeadException e) {
                        ;
                    }
                }
            }

            return packages;
        } catch (Exception e) {
            // Any other failure, such as the service query itself, yields an empty list.
            return Collections.emptyList();
        }
    }

    /**
     * True when every Dropbox authenticator package is signed like packageName. An empty
     * authenticator list gives true. For example, authenticators {A, B} with matching {A} give
     * false.
     */
    public static boolean allAuthenticatorsMatch(PackageManagerWrapper pm, String packageName) {
        List matchingPackages;
        try {
            matchingPackages = getMatchingPackages(pm, packageName);
        } catch (PackageManagerDeadException e) {
            // If the package manager died, no foreign authenticator can be shown, so the answer
            // defaults to true.
            return true;
        }

        List authenticatorPackages = getAuthenticatorPackages(pm);
        Iterator iterator = authenticatorPackages.iterator();

        String authenticatorPackage;
        do {
            if(!iterator.hasNext()) {
                return true;
            }

            authenticatorPackage = (String)iterator.next();
        } while(matchingPackages.contains(authenticatorPackage));

        return false;
    }
}
